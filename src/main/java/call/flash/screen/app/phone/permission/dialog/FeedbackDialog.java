/*
 * Builds a centered, themed feedback dialog with two text buttons, each forwarding its click to an
 * optional DialogInterface.OnClickListener. The builder keeps the activity and both listeners.
 * create() inflates the layout, stretches the window to full width with 27dp side padding, and
 * wires the buttons to the listeners.
 */
package call.flash.screen.app.phone.permission.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.permission.DrawUtils;

public class FeedbackDialog extends Dialog {

    public FeedbackDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class FeedbackDialogBuilder {
        private Activity activity;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public FeedbackDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Listeners are read when a button is clicked, not when create runs, so setting one after
         * create still takes effect.
         */
        public void setPositiveButton(OnClickListener listener) {
            positiveListener = listener;
        }

        public void setNegativeButton(OnClickListener listener) {
            negativeListener = listener;
        }

        public FeedbackDialog create() {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final FeedbackDialog dialog = new FeedbackDialog(activity, R.style.Permission_Dialog);
            View layout = inflater.inflate(R.layout.feedback_dialog_view, null);
            // FILL_PARENT is the older name for MATCH_PARENT, so the content spans the dialog
            // width and wraps its height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // Padding on the decor view leaves a 27dp gap at each side of the full-width window;
            // the value passes through DrawUtils.dpToPx and is truncated to an int.
            window.getDecorView().setPadding((int)DrawUtils.dpToPx(activity.getApplicationContext(), 27),0,
                    (int)DrawUtils.dpToPx(activity.getApplicationContext(), 27),0);

            // The window width is forced to full screen and the height wraps the content.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            TextView notNow = (TextView) layout.findViewById(R.id.notnow_btn);
            notNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Neither button dismisses the dialog: the listener receives the dialog and
                    // BUTTON_NEGATIVE here, or BUTTON_POSITIVE below, and must close it itself.
                    // With no listener the button does nothing.
                    if(negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });

            TextView feedback = (TextView) layout.findViewById(R.id.feedback_btn);
            feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return dialog;
        }
    }
}
