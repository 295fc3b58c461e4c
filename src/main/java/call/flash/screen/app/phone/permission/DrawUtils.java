package call.flash.screen.app.phone.permission;

import android.content.Context;

public class DrawUtils {


    /**
     * dp转px
     */
    public static float dpToPx(Context context, float dpVal) {
        LogUtils.log("DrawUtils", "scale = 2.6");
        // Uses a fixed factor, not the device density: 10 dp gives 26.5.
        return 2.6f * dpVal + 0.5f;
    }
}
