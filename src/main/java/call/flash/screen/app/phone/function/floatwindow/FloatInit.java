package call.flash.screen.app.phone.function.floatwindow;

import android.content.Context;

import com.obviro.floatsdk.c_2;

public class FloatInit {

    /**
     * Forwards the given context to c_2.a and does nothing else.
     */
    public static void init(Context context) {
        c_2.a(context);
    }

}
