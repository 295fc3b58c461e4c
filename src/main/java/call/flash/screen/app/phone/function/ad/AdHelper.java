/*
 * Thin entry point to the ad SDK. init registers the placement ids from AdPlacements, and
 * getAdContext builds the context that each ad request in this package passes to AdFacade.
 */
package call.flash.screen.app.phone.function.ad;

import android.app.Activity;
import android.content.Context;

import call.flash.screen.app.phone.AppState;
import call.flash.screen.app.phone.FlashApplication;

import com.dravidor.commerce.AdFacade;
import com.dravidor.commerce.config.AdContext;

public final class AdHelper {

    public static void init(Context appContext) {
        AdFacade.initSdk(appContext, AdPlacements.positionIds);
    }

    /**
     * Looked up on every call, so each request pairs the application with whatever activity
     * AppState reports as current at that moment.
     */
    public static AdContext getAdContext() {
        Activity foregroundActivity = AppState.getCurrentActivity();
        return AdContext.create(FlashApplication.getInstance(), foregroundActivity);
    }
}
