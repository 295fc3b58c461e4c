/*
 * Keeps one shared pool of native ads built from DefaultAdConfig. Screens fill the pool through
 * resume and empty it through destroy, and both go through the AdCache methods.
 */
package call.flash.screen.app.phone.ad;

/**
 * The pool of native ads that the home grid shows between themes (DefaultAdConfig's placement).
 */
public class AdManager extends AdCache {

    private static AdManager instance;

    private AdManager() {
        super(new DefaultAdConfig());
    }

    /**
     * Synchronized, so threads that call at the same moment still get the one pool, which is
     * created on the first call.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Loads one more ad into the pool, so that the next cell finds one. */
    public void resume() {
        requestAd();
    }

    /** Releases the pooled ads. */
    public void destroy() {
        destroyAll();
    }
}
