/*
 * Builds a centered, themed Wi-Fi check dialog with a later button and a continue button, each
 * forwarding its click to an optional listener. create() inflates the layout, stretches the window
 * to full width with 27dp side padding, and wires both buttons.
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

public class WifiCheckDialog extends Dialog {

    public WifiCheckDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class WifiCheckDialogBuilder {
        private Activity activity;
        /**
         * OnClickListener here resolves to DialogInterface.OnClickListener, inherited through
         * Dialog, so it matches the setter parameters.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public WifiCheckDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Listeners are read when a button is clicked, so they may be set before or after create.
         */
        public void setPositiveButton(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
        }

        public void setNegativeButton(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
        }

        public WifiCheckDialog create() {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final WifiCheckDialog dialog = new WifiCheckDialog(activity, R.style.Permission_Dialog);
            View layout = inflater.inflate(R.layout.wifi_check_dialog_style, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // Side padding of 27dp is passed through DrawUtils.dpToPx and truncated to an int;
            // full width and wrapped height follow.
            window.getDecorView().setPadding((int)DrawUtils.dpToPx(activity.getApplicationContext(), 27),0,
                    (int)DrawUtils.dpToPx(activity.getApplicationContext(), 27),0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            TextView reject = (TextView) layout.findViewById(R.id.wifi_check_later);
            reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The later button sends BUTTON_NEGATIVE and the continue button
                    // BUTTON_POSITIVE. Neither dismisses the dialog, and with no listener a button
                    // does nothing.
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });

            TextView applying = (TextView) layout.findViewById(R.id.wifi_check_continue);
            applying.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return dialog;
        }
    }
}
