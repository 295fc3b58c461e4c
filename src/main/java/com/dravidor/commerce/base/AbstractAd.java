/*
 * Runs one ad load attempt and turns the ad's callbacks into listener calls, statistics events and
 * lock signals. loadAd sends event R00. With no network it fails at once with NO_NETWORK;
 * otherwise it starts a TimeoutTimer and hands the shared BehaveListener to the subclass's
 * startLoad. The subclass's ad reports back through that listener, which cancels the timer and
 * discards results that come after a timeout or after the first load. It also reports each click
 * and impression only once. The adFinished, loadHandled, clickRecorded and impressionRecorded
 * flags are state shared between the outer object and its inner listener.
 */
package com.dravidor.commerce.base;

import com.dravidor.util.AdLog;
import com.obviro.libwifibar.wifistate.WifiStateUtil;
import com.dravidor.utils.TimeoutTimer;
import com.dravidor.commerce.AdBehaveListener;
import com.dravidor.commerce.AdLoadListener;
import com.dravidor.commerce.AdLock;
import com.dravidor.commerce.StatusCode;
import com.dravidor.commerce.cache.AdShowPolicy;
import com.dravidor.commerce.config.AdConfig;
import com.dravidor.commerce.config.AdContext;
import com.dravidor.commerce.ads.display.AdDisplayable;
import com.dravidor.commerce.ads.display.AdPresenter;
import com.dravidor.commerce.ads.display.BannerContainerView;
import com.dravidor.commerce.ads.display.FullScreenContainerView;
import com.dravidor.commerce.ads.display.VideoPresenter;
import com.dravidor.commerce.e.binding.AdInfoBean;
import com.dravidor.commerce.task.TaskExecutor;
import com.obviro.statistic.StatisticManager;

/***
 * 广告基础类，实现广告的去重， 广告的超时机制
 */
public abstract class AbstractAd implements AdInterface {
    /**
     * Set by loadAd, and every BehaveListener callback reports to it, so the ad must not call back
     * before loadAd has run.
     */
    private AdLoadListener adListener;
    protected final AdConfig config;
    private final AdLock lock;
    private final String adId;
    private final int adSpaceId;
    private final BehaveListener behaveListener;
    private boolean adLoading = false;
    /**
     * Set only through markLoaded; once true, BehaveListener.onError drops any later error, the
     * timeout included.
     */
    private boolean adFinished = false;
    //广告加载标志位
    private boolean loadHandled = false;
    //广告显示标志位
    private boolean impressionRecorded = false;
    // 广告点击标志位
    private boolean clickRecorded = false;
    protected final AdContext adContext;

    public AbstractAd(AdConfig info) {
        this.config = info;
        this.adId = info.getAdsConfig().getAdUnitId();
        this.behaveListener = new BehaveListener();
        this.adContext = info.getRequest().context;
        this.lock = config.getLock();
        // The position string is parsed as an int, so a non-numeric position makes the constructor
        // throw NumberFormatException.
        this.adSpaceId = Integer.parseInt(config.getAdsConfig().getPosition());
    }


    @Override
    public void loadAd(AdLoadListener adLoadListener) {

        AdInfoBean adInfoBean = new AdInfoBean(config, null);

        // R00 is sent on every call, before the network check.
        StatisticManager.submitAdEventAsync(adContext, "R00", adInfoBean.getAdUnitId(), adInfoBean.getAdSource() + "", adInfoBean.getAdType() + "", "", adSpaceId + "", "");


        adListener = adLoadListener;
        if (!WifiStateUtil.isNetworkAvailable(adContext)) {
            AdLog.e(getPlacementId(), "loadAdBean", "Fail, Network unavailable");

            StatisticManager.submitAdEventAsync(adContext, "R01", adInfoBean.getAdUnitId(), adInfoBean.getAdSource() + "", adInfoBean.getAdType() + "", "", adSpaceId + "", "");
            adListener.onFailed(StatusCode.NO_NETWORK, adInfoBean);
            // The lock gets notifyError here as in BehaveListener.onError, and no timer is started
            // on this path.
            lock.notifyError();
            return;
        }
        long timeout = this.config.getRequest().timeoutMillis;
        AdLog.d(logTag(), "广告超时时间：", timeout + "");
        TimeoutTimer timer = new TimeoutTimer();
        timer.start(timeout, this.behaveListener, null);
        // The listener reads this timer in onError and onLoaded, so it must be set before
        // startLoad lets the ad report back.
        this.behaveListener.setTimer(timer);
        AdLog.d(logTag(), "startLoadAd", "info->", config.toString());
        startLoad(this.behaveListener);
    }

    /**
     * Subclasses start the real request here and must report its outcome through listener so the
     * timer, flags and lock are handled.
     */
    protected abstract void startLoad(BehaveListener listener);

    protected final boolean isFinished() {
        return adFinished;
    }


    private void setState(boolean adLoading, boolean adFinished) {
        this.adLoading = adLoading;
        this.adFinished = adFinished;
    }

    /**
     * Called from onLoaded before its duplicate check, so even a late, discarded load blocks later
     * errors.
     */
    public final void markLoaded() {
        setState(false, true);
    }


    private String logTag() {
        return config.getAdsConfig().getPosition();
    }

    public String getAdId() {
        return adId;
    }


    /**
     * A type outside the four cases leaves handler null, and that null is what goes into the
     * AdInfoBean given to the listener.
     */
    private AdDisplayable createHandler(AdInterface.ADTYPE adType, AdInterface ad) {
        AdDisplayable handler = null;
        switch (adType) {
            case NATIVE:
                handler = new FullScreenContainerView(adContext, behaveListener, ad);
                break;
            case VIDEO:
                handler = new VideoPresenter(behaveListener, ad);
                break;
            case BANNER:
                handler = new BannerContainerView(adContext, behaveListener, ad);
                break;
            case FULL_SCREEN:
                handler = new AdPresenter(behaveListener, ad);
                break;
        }
        return handler;
    }

    public String getPlacementId() {
        return config.getAdsConfig().getPosition();
    }

    /**
     * getAdObject and getAdView both fall back to this, so a subclass overriding only getAd
     * changes all three.
     */
    @Override
    public Object getAd() {
        return null;
    }

    @Override
    public Object getAdObject() {
        return getAd();
    }

    @Override
    public Object getAdView() {
        return getAdObject();
    }

    /** Views show themselves once attached; full-screen ads override this to show. */
    @Override
    public void display() {
    }

    /**
     * release is empty here, so subclasses free their resources by overriding release.
     */
    @Override
    public void destroy() {
        release();
    }

    @Override
    public void release() {
    }

    /**
     * One instance serves as the timer's callback, the listener given to startLoad and the
     * listener of every presenter made by createHandler.
     */
    public class BehaveListener extends TimeoutTimer.Callback implements AdBehaveListener {

        private TimeoutTimer timer;

        public void setTimer(TimeoutTimer timer) {
            this.timer = timer;
        }

        @Override
        public void onError(AdInterface ad, StatusCode errorCode) {
            if (AbstractAd.this.isFinished()) {
                return;
            }
            AdLog.e(AbstractAd.this.logTag(), "AbstractAd", "Ad error->", errorCode.toString(), " ", config.toString());
            timer.cancel();
            // ad may be null, as onTimeout passes it, so its object is read only when present.
            AbstractAd.this.destroy();
            Object adObject = ad == null ? null : ad.getAdObject();
            AdInfoBean adInfoBean = new AdInfoBean(config, adObject);


            String eventCode;
            // TIME_OUT maps to R02 and every other status code to R03; both paths end in
            // notifyError.
            if (errorCode == StatusCode.TIME_OUT) {
                eventCode = "R02";
            } else {
                eventCode = "R03";
            }
            StatisticManager.submitAdEventAsync(adContext, eventCode, adInfoBean.getAdUnitId(), adInfoBean.getAdSource() + "", adInfoBean.getAdType() + "", "", adSpaceId + "", "");

            lock.notifyError();
        }

        @Override
        public void onLoaded(AdInterface ad) {
            AbstractAd.this.markLoaded();
            if (loadHandled) {
                timer.cancel();
                return;
            } else {
                loadHandled = true;
            }

            // Example: if the timeout already fired, onError sent R02 and notifyError; this late
            // load then takes this branch and only destroys the ad, so the listener never sees it.
            if (timer.isTimeout()) {
                AdLog.i(AbstractAd.this.logTag(), "AbstractAd", "Ad time out->", config.toString());
                ad.destroy();
            } else {
                AdLog.i(AbstractAd.this.logTag(), "AbstractAd", "Ad loaded->", config.toString());
                timer.cancel();
                // The lock hears of success before the display handler is built and before the
                // listener is called.
                lock.notifySuccess();

                final AdDisplayable adHandler = AbstractAd.this.createHandler(AbstractAd.this.getAdType(), ad);
                final AdInfoBean adInfoBean = new AdInfoBean(config, adHandler);

                StatisticManager.submitAdEventAsync(adContext, "F00", adInfoBean.getAdUnitId(), adInfoBean.getAdSource() + "", adInfoBean.getAdType() + "", "", adSpaceId + "", "");

                // Only the loaded callback is posted through TaskExecutor; clicks, impressions and
                // closes reach adListener on the calling thread.
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        adListener.onLoaded(adInfoBean);
                    }
                });
            }
        }

        @Override
        public void onTimeout() {
            this.onError(null, StatusCode.TIME_OUT);
        }

        @Override
        public void onClick(AdInterface ad) {
            if (clickRecorded) {
                return;
            } else {
                clickRecorded = true;
            }
            Object adObject = ad.getAdObject();
            AdInfoBean adInfoBean = new AdInfoBean(config, adObject);

            StatisticManager.submitAdEventAsync(adContext, "C00", adInfoBean.getAdUnitId(), adInfoBean.getAdSource() + "", adInfoBean.getAdType() + "", "", adSpaceId + "", "");
            adListener.onClicked(adInfoBean);
        }

        @Override
        public void onImpression(AdInterface ad) {
            // Only the first impression records a show for this ad space with AdShowPolicy, sends
            // D00 and calls onShown.
            if (impressionRecorded) {
                return;
            }
            AdLog.i(AbstractAd.this.logTag(), "AbstractAd", "Ad onImpression->", config.toString());
            AdShowPolicy.recordAdShow(adSpaceId, adContext);
            impressionRecorded = true;
            Object adObject = ad.getAdObject();

            AdInfoBean adInfoBean = new AdInfoBean(config, adObject);
            StatisticManager.submitAdEventAsync(adContext, "D00", adInfoBean.getAdUnitId(), adInfoBean.getAdSource() + "", adInfoBean.getAdType() + "", "", adSpaceId + "", "");

            adListener.onShown(adInfoBean);
        }

        @Override
        public void onComplete(AdInterface ad) {
            // No deduplication and no statistics event: each call builds a new AdInfoBean and
            // calls onClosed.
            Object adObject = ad.getAdObject();
            final AdInfoBean adInfoBean = new AdInfoBean(config, adObject);
            adListener.onClosed(adInfoBean);
        }
    }
}
