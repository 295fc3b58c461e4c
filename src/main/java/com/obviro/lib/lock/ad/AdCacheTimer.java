/*
 * AdCacheSource that AdLoadScheduler uses to decide when the lock-screen ad cache is stale. It
 * stores the last refresh time in AdLoader's prefs and reads the validity window from the cached
 * config for the manager's ad position. When asked to clear the cache, it reloads through
 * AdLoader.
 */
package com.obviro.lib.lock.ad;

import android.content.Context;

import com.dravidor.commerce.AdFacade;
import com.dravidor.commerce.prefs.PrefsStore;
import com.obviro.lib.lock.LockScreenManager;
import com.obviro.lib.lock.data.time.LockTimeConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCacheTimer implements AdCacheSource {
    Context context;

    public AdCacheTimer(Context context) {
        this.context = context;
    }

    @Override
    public long getLastAdTime() {
        PrefsStore prefs = AdLoader.getInstance(context).getPrefs();
        return prefs.getLong(AdLoader.PK_LAST_CACHE_AD_TIME);
    }

    @Override
    public long getEffectiveDuration() {
        // Reads the config for whatever position LockScreenManager holds, so the result depends on
        // init having run first.
        String configValue = AdFacade.readCachedValue(LockScreenManager.getInstance().getAdPosition(), context);
        // Fallback used when the config has no effectiveTime, or when it does not parse as a JSON
        // object.
        long value = LockTimeConstants.DEFAULT_EFFECTIVE_TIME;
        try {
            JSONObject obj = new JSONObject(configValue);
            if (!obj.isNull("effectiveTime")) {
                // effectiveTime is given in minutes; for example, 30 becomes 30 * 60 * 1000 =
                // 1,800,000 ms.
                value = obj.optLong("effectiveTime") * 60 * 1000;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public int getRequestId() {
        // Fixed value. AdLoadScheduler ignores alarms carrying any other id.
        return 2;
    }

    @Override
    public void clearCache() {
        AdLoader.getInstance(context).loadAd();
    }

    @Override
    public void saveAdTime() {
        PrefsStore prefs = AdLoader.getInstance(context).getPrefs();
        prefs.putLong(AdLoader.PK_LAST_CACHE_AD_TIME, System.currentTimeMillis());
        prefs.commit();


    }

    @Override
    public long getRemainingTime() {
        long t = 0;
        // Example: with a 1,800,000 ms window and a save 600,000 ms ago, 1,200,000 ms remain. Once
        // the window has passed, the full window is returned instead of zero or a negative value.
        long diff = System.currentTimeMillis() - getLastAdTime();
        long effectiveTime = getEffectiveDuration();
        if (diff <= effectiveTime) {
            t = effectiveTime - diff;
        } else {
            t = effectiveTime;
        }
        return t;
    }
}
