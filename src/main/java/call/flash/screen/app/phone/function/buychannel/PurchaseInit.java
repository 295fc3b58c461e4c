package call.flash.screen.app.phone.function.buychannel;

import android.app.Application;

import com.dravidor.commerce.AdFacade;
import com.obviro.buychannel.BuyChannelConfig;
import com.obviro.buychannel.BuyChannelListener;
import com.obviro.buychannel.BuyChannelManager;
import com.obviro.buychannel.bean.BuyChannelRecord;

public class PurchaseInit {



    /**
     * Starts the buy-channel library with the application; when the buy channel changes, the
     * listener refreshes the ad configuration, which depends on it.
     */
    public static void init(final Application application) {

        BuyChannelManager.init(application, new BuyChannelConfig.Builder("100").build());

        BuyChannelManager.addListener(application, new BuyChannelListener() {
            @Override
            public void onBuyChannelChanged(BuyChannelRecord buyChannelBean) {
                AdFacade.refreshAdControl(application);
            }
        });
    }
}
