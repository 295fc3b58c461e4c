/*
 * Returns one shared FlashlightController built on the first call with double-checked locking on a
 * volatile field: CameraManagerFlashlight on API 23 and up, CameraFlashlight below. The first
 * caller's context is kept, and later contexts are ignored.
 */
package call.flash.screen.app.phone.function.flashlight;

import android.content.Context;
import android.os.Build;

public class FlashlightFactory {
    private static volatile FlashlightController instance;

    public static FlashlightController create(Context context) {
        if (instance == null) {
            synchronized (FlashlightFactory.class) {
                if (instance == null) {
                    if (Build.VERSION_CODES.M <= android.os.Build.VERSION.SDK_INT) {
                        instance = new CameraManagerFlashlight(context);
                    } else {
                        instance = new CameraFlashlight(context);
                    }
                }
            }
        }
        return instance;
    }
}
