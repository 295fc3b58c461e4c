/*
 * Builds a centered, themed permission prompt from a fixed layout with a single button that
 * forwards its click to an optional listener. create() inflates the layout, stretches the window
 * to full width with 27dp side padding, and wires the button.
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

public class PermissionDialog extends Dialog {
    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class PermissionDialogBuilder {
        private Activity activity;
        private DialogInterface.OnClickListener positiveListener;

        public PermissionDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The listener is read at click time, so it may be set before or after create.
         */
        public void setPositiveButton(OnClickListener listener) {
            positiveListener = listener;
        }

        public PermissionDialog create() {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PermissionDialog dialog = new PermissionDialog(activity, R.style.Permission_Dialog);
            View layout = inflater.inflate(R.layout.permission_dialog_style, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // Side padding of 27dp is passed through DrawUtils.dpToPx and truncated to an int; the
            // window then takes full width and wraps its height.
            window.getDecorView().setPadding((int)DrawUtils.dpToPx(activity.getApplicationContext(), 27),0,
                    (int)DrawUtils.dpToPx(activity.getApplicationContext(), 27),0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            TextView submit = (TextView) layout.findViewById(R.id.permission_enable_btn);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog stays open unless the listener dismisses it; it receives the
                    // dialog and BUTTON_POSITIVE.
                    if(positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return dialog;
        }
    }
}
