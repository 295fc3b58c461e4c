/*
 * Singleton over a private preferences store and several DAOs. The preferences hold the raw config
 * string, its save time, an update flag and the answer's per-key values. parse turns a JSON answer
 * into per-position items through AdServerConfigTrs, and save writes each item's rows, base config
 * and optional extra config to their DAOs. enableConfigs stores everything and can clear old rows
 * first, while enableMatchingConfigs stores one position only.
 */
package com.dravidor.commerce.config;

import android.content.Context;
import android.text.TextUtils;

import com.dravidor.commerce.cache.ExtraConfig;
import com.dravidor.commerce.config.newscfg.AdServerConfig;
import com.dravidor.commerce.config.newscfgtr.AdConfigItem;
import com.dravidor.commerce.config.newscfgtr.AdServerConfigTrs;
import com.dravidor.commerce.config.newscfgtr.AdsConfigTrs;
import com.dravidor.commerce.dao.AdBaseConfigDao;
import com.dravidor.commerce.dao.AdConfigsDao;
import com.dravidor.commerce.dao.EstraConfigDao;
import com.dravidor.commerce.prefs.PrefsStore;
import com.dravidor.util.AdLog;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * Keeps the ad server's configuration: the answer as it came, and per position the rows that
 * loading reads (waterfall rows under the bare number, show policy and extra values under the
 * position's control key).
 */
public class AdConfigManager {

    private static AdConfigManager instance;

    private final Context appContext;
    private final PrefsStore prefs;

    private AdConfigManager(Context context) {
        appContext = context.getApplicationContext();
        prefs = new PrefsStore(appContext, "ad_config_manager", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls share one instance; later calls ignore their
     * Context.
     */
    public static synchronized AdConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigManager(context);
        }
        return instance;
    }

    public boolean hasUpdate() {
        return prefs.getBoolean("has_update", false);
    }

    public void setHasUpdate(boolean hasUpdate) {
        prefs.putBoolean("has_update", hasUpdate);
        prefs.commit();
    }

    public String getConfigString() {
        return prefs.getString("config_string", "");
    }

    public void setConfigString(String config) {
        prefs.putString("config_string", config);
        prefs.commit();
    }

    public long getSaveTime() {
        return prefs.getLong("save_time");
    }

    public void setSaveTime(long time) {
        prefs.putLong("save_time", time);
        prefs.commit();
    }

    /** A stored value of the ad library; "" when none is stored. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /** The waterfall of a position ("2028"), in order. */
    public List<AdsConfigTrs> getAdsConfigs(String position) {
        // Makes a new DAO on every call; nothing is cached here.
        return new AdConfigsDao(appContext).findByPosition(position);
    }

    /** Writes the rows of every position of the configuration; with replace, old rows go first. */
    public void enableConfigs(String configJson, boolean replace) {
        // Parsing comes first, so empty or unreadable JSON returns early and leaves stored rows
        // and values untouched.
        List<AdConfigItem> items = parse(configJson);
        if (items == null) {
            return;
        }
        // Parsed a second time for its raw cfgs map; parse has already shown that the JSON is
        // readable.
        saveValues(new Gson().fromJson(configJson, AdServerConfig.class).getCfgs());
        if (replace) {
            // Cleared only after the values are saved, so a failed parse never empties the rows.
            new AdConfigsDao(appContext).clearAll();
        }
        for (AdConfigItem item : items) {
            save(item);
        }
    }

    /** Writes the rows of one position ("2028") of the configuration, when it has them. */
    public void enableMatchingConfigs(String configJson, String position) {
        // Unlike enableConfigs, this neither clears old rows nor saves the cfgs values.
        List<AdConfigItem> items = parse(configJson);
        if (items == null) {
            return;
        }
        for (AdConfigItem item : items) {
            // Positions are compared as strings, so for example item position 2028 matches "2028"
            // but not " 2028".
            if (String.valueOf(item.getPosition()).equals(position)) {
                save(item);
            }
        }
    }

    private List<AdConfigItem> parse(String configJson) {
        // Null and empty input both give null, which both callers treat as nothing to do.
        if (TextUtils.isEmpty(configJson)) {
            return null;
        }
        try {
            AdServerConfig config = new Gson().fromJson(configJson, AdServerConfig.class);
            // Gson can return null, for example for the literal JSON null, and that also counts as
            // no configuration.
            if (config == null) {
                return null;
            }
            AdServerConfigTrs trs = new AdServerConfigTrs();
            trs.transfer(config);
            return trs.getResults();
        } catch (RuntimeException e) {
            AdLog.error("ad config not readable", e);
            return null;
        }
    }

    /** Keeps the answer's config values for getString, "yahoo_id" as "cfgs_yahoo_id". */
    private void saveValues(Map<String, String> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, String> value : values.entrySet()) {
            // Keys are added without clearing old ones, so a key dropped from a later answer keeps
            // its previous value.
            prefs.putString("cfgs_" + value.getKey(), value.getValue());
        }
        prefs.commit();
    }

    private void save(AdConfigItem item) {
        // Each of the three stores gets a fresh DAO for this one item.
        new AdConfigsDao(appContext).addAll(item.getRows());
        new AdBaseConfigDao(appContext).save(item.getBaseConfig());
        if (item.getExtConfig() != null) {
            ExtraConfig extra = new ExtraConfig();
            // The extra config is keyed by the base config's position and stored as the item's
            // extra config serialized back to JSON.
            extra.setConfigKey(item.getBaseConfig().getPosition());
            extra.setExtConfig(new Gson().toJson(item.getExtConfig()));
            new EstraConfigDao(appContext).save(extra);
        }
    }
}
