package call.flash.screen.app.phone.permission;

import android.content.Context;

public class DrawUtils {


    /**
     * dp转px
     */
    public static float dpToPx(Context context, float dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        LogUtils.log("DrawUtils", "scale = " + scale);
        // Uses the device density, rounded: 10 dp at density 2 gives 20.5.
        return scale * dpVal + 0.5f;
    }
}
