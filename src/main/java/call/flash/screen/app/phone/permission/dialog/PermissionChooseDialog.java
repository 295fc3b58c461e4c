/*
 * Builds a centered, themed dialog that lists permission names as rows, with one button that
 * forwards its click to an optional listener. setPermissions stores the names, and create() fills
 * the list container with a PermissionItemView for each name. The window is then stretched to full
 * width with 27dp side padding, as in the other dialogs here.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.permission.DrawUtils;
import call.flash.screen.app.phone.permission.PermissionUtils;

public class PermissionChooseDialog extends Dialog {

    public PermissionChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class PermissionChooseDialogBuilder {
        private Activity activity;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Set only inside create, from the inflated layout.
         */
        private LinearLayout permissionList;

        private String[] permissionNames;

        public PermissionChooseDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Stores whatever PermissionUtils.toPermissionNames returns for the given array; create
         * reads it later, so call this before create.
         */
        public void setPermissions(String[] permissionNames) {
            this.permissionNames = PermissionUtils.toPermissionNames(permissionNames);
        }

        public void setPositiveButton(OnClickListener listener) {
            positiveListener = listener;
        }

        public PermissionChooseDialog create() {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PermissionChooseDialog dialog = new PermissionChooseDialog(activity, R.style.Permission_Dialog);
            View layout = inflater.inflate(R.layout.permission_dialog_choose_style, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            permissionList = (LinearLayout) layout.findViewById(R.id.permission_list);
            // With a null or empty name list the container keeps the children it has in the
            // layout; otherwise those are cleared first.
            if (permissionNames != null && permissionNames.length > 0) {
                permissionList.removeAllViews();
                for (int i = 0; i < permissionNames.length; i++) {
                    // Each row uses the application context rather than the activity.
                    PermissionItemView view = new PermissionItemView(activity.getApplicationContext());
                    view.setPermissionName(permissionNames[i]);
                    permissionList.addView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                    // Hides the divider only on the last row, so rows sit between lines. For
                    // example, three names give dividers under the first two rows only.
                    if (i == permissionNames.length - 1) {
                        view.setDivideVisible(View.GONE);
                    }
                }
            }
            Window window = dialog.getWindow();
            // The window gets 27dp side padding through DrawUtils.dpToPx, full width and wrapped
            // height.
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding((int) DrawUtils.dpToPx(activity.getApplicationContext(), 27), 0,
                    (int) DrawUtils.dpToPx(activity.getApplicationContext(), 27), 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            TextView submit = (TextView) layout.findViewById(R.id.permission_enable_btn);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click does not dismiss the dialog; the listener gets the dialog and
                    // BUTTON_POSITIVE, and with no listener nothing happens.
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return dialog;
        }
    }
}
