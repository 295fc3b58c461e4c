package call.flash.screen.app.phone.function.ad.init;

import android.content.Context;

import com.obviro.libad.core.c;

public class AdInit {


    public static void init(Context context) {
        c.a(context);
    }

}
