package call.flash.screen.app.phone.function.floatwindow;

import android.content.Context;

import com.obviro.floatsdk.FloatSdk;

public class FloatInit {

    /**
     * Forwards the given context to FloatSdk.init and does nothing else.
     */
    public static void init(Context context) {
        FloatSdk.init(context);
    }

}
