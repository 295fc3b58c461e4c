/*
 * Keeps a queue of loaded ad objects that callers take one at a time. requestAd asks a
 * CommerceAdRequester for an ad, passing the AdConfig's renderer holder, placement id and timeout.
 * The load callback adds each loaded ad to the queue, and failures and the other events are
 * ignored. getAdView starts a new request and then polls, so it hands out an ad from an earlier
 * load. destroyAll releases whatever is queued.
 */
package call.flash.screen.app.phone.ad;

import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.e.binding.AdInfoBean;
import com.dravidor.util.DebugFlags;

import java.util.concurrent.LinkedBlockingQueue;

public abstract class AdCache {
    protected final AdRequester requester;
    protected final AdConfig config;
    protected LinkedBlockingQueue pool;

    public AdCache(AdConfig config) {
        this.config = config;
        requester = new CommerceAdRequester();
        pool = new LinkedBlockingQueue();
    }

    public void requestAd() {
        requester.request(new AdLoadListener() {
            @Override
            public void onLoaded(AdInfoBean adInfoBean) {
                if (adInfoBean != null) {
                    pool.add(adInfoBean.getAd());
                }
            }

            @Override
            public void onFailed(StatusCode statusCode, AdInfoBean adInfoBean) {

            }

            @Override
            public void onShown(AdInfoBean adInfoBean) {

            }

            @Override
            public void onClicked(AdInfoBean adInfoBean) {

            }

            @Override
            public void onClosed(AdInfoBean adInfoBean) {

            }
        }, config.getNativeConfig(), config.getPlacementId(), config.getTimeout());
    }

    public Object getAdView() {
        requestAd();
        // poll does not wait for the request just started; it returns null when the queue is
        // empty.
        Object o = pool.poll();
        DebugFlags.debug("kvs", "getAdView:" + o);
        return o;
    }

    public void destroyAll() {
        // The size is read once, so ads that arrive during the loop stay pooled. A null poll
        // result is ignored by destroy.
        int count = pool.size();
        for (int i = 0; i < count; i++) {
            AdDestroyer.destroy(pool.poll());
        }
    }
}
