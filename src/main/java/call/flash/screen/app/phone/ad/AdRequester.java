/*
 * Loads one ad for a placement and renderer within a timeout, and reports only through the
 * listener; AdCache uses CommerceAdRequester.
 */
package call.flash.screen.app.phone.ad;

import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.e.binding.RendererHolder;

public interface AdRequester {
    void request(AdLoadListener listener, RendererHolder viewRenderHolder, String placementID, long timeout);
}
