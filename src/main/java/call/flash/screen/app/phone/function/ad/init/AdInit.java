/*
 * Hands the context to AdSdk.init; nothing else happens here.
 */
package call.flash.screen.app.phone.function.ad.init;

import android.content.Context;

import com.obviro.libad.core.AdSdk;

public class AdInit {


    public static void init(Context context) {
        AdSdk.init(context);
    }

}
