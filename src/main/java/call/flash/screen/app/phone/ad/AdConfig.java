/*
 * Supplies the placement id, renderer holder and timeout that AdCache passes to each ad request.
 */
package call.flash.screen.app.phone.ad;

import com.dravidor.commerce.e.binding.RendererHolder;

public interface AdConfig {
    String getPlacementId();

    RendererHolder getNativeConfig();

    long getTimeout();
}
