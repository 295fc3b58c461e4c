package call.flash.screen.app.phone.function.buychannel;

import android.app.Application;

import com.dravidor.commerce.d_2;
import com.obviro.buychannel.bean.b;
import com.obviro.buychannel.g;
import com.obviro.buychannel.h;
import com.obviro.buychannel.q;

public class PurchaseInit {



    /**
     * Calls h.a twice with the application; the second callback runs d_2.a with that same
     * application.
     */
    public static void init(final Application application) {

        h.a(application, new g.a("100").a());

        h.a(application, new q() {
            @Override
            public void a(b buyChannelBean) {
                d_2.a(application);
            }
        });
    }
}
