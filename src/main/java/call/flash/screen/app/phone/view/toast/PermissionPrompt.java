/*
 * Shows a long toast with the given string resource. It uses the application context so the toast
 * doesn't depend on the Activity that is about to be covered.
 */
package call.flash.screen.app.phone.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The guide shown before a settings page opens, telling the user what to grant there.
 */
public class PermissionPrompt {

    public static void showPermissionPrompt(Context context, int stringResId) {
        Toast.makeText(context.getApplicationContext(), stringResId, Toast.LENGTH_LONG).show();
    }
}
