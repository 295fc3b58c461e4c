/*
 * Shows a toast and maps a length in milliseconds onto the two lengths Android allows: 2000 ms or
 * less gives LENGTH_SHORT, and 2500 ms gives LENGTH_LONG.
 */
package call.flash.screen.app.phone.permission.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /** Shows the text as a toast: short up to 2000 ms, long beyond. */
    public static void show(Context context, String text, int durationMs) {
        Toast.makeText(context, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
