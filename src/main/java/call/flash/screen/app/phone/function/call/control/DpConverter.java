/*
 * Reads the current display's metrics to convert dp to pixels and to give the screen size in
 * pixels.
 */
package call.flash.screen.app.phone.function.call.control;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes from the display's metrics.
 */
public class DpConverter {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    /**
     * Rounds to the nearest pixel. For example, 16 dp at density 2.75 is 44.0, so 44 px, and 10.5
     * dp at density 3.0 is 31.5, which rounds to 32 px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * getDensity(context));
    }

    /**
     * Pixel width as the metrics give it now, which follows the current orientation;
     * getScreenHeight works the same way.
     */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }
}
