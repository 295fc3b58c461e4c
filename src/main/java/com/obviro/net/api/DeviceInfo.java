/*
 * Collects device and app identifiers into one process-wide instance, builds report parameters
 * from them, and supplies the base URL and body encoding used by ApiClient. initialize must run
 * before buildReport, getLanguage, getCountry or isValid return real values; until then the fields
 * are null and channel is 0. The static debugMode flag, set from outside, picks between two
 * servers on every getBaseUrl call. The advertising id is fetched in the background, so it can be
 * empty in reports until the cached value fills it.
 */
package com.obviro.net.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dravidor.common.pref.PreferenceHelper;
import com.dravidor.commerce.task.TaskExecutor;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.prefs.store.core.StoredPreference;
import com.obviro.common.util.ChannelUtil;
import com.obviro.common.util.XorEncoder;
import com.obviro.network.HttpUtil;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    private int channel;
    private String productId;
    private String userId;
    private String adId;
    private String versionCode;
    private String versionName;
    private String language;
    private String simCountry;
    private String countryCode;
    /**
     * Read on each getBaseUrl call, so changing it redirects every later request.
     */
    public static boolean debugMode = false;

    /**
     * Created eagerly at class load; initialize fills its fields in place.
     */
    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    private DeviceInfo() {

    }

    public static void initialize(Context context) {
        getInstance().loadDeviceInfo(context);
    }

    /**
     * Passes the debug or release server to HttpUtil.serverUrl and returns its result.
     */
    public static String getBaseUrl(){
        return HttpUtil.serverUrl(debugMode
                ? "http://203.0.113.10:8080/appweb"
                : "https://update.vendor.example");
    }

    /**
     * Builds a fresh object on each call; "ct" is the current time in milliseconds, so two reports
     * with the same pno still differ. Unset values go in as they are, and org.json drops keys
     * whose value is null.
     */
    public JSONObject buildReport(int pno) {
        JSONObject params = new JSONObject();
        try {
            params.put("pno", pno);
            params.put("prd_id", productId);
            params.put("user_id", userId);
            params.put("ad_id", adId);
            params.put("country", countryCode);
            params.put("channel", channel);
            params.put("vc", versionCode);
            params.put("vn", versionName);
            params.put("ct", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;

    }

    /**
     * Order matters for the country: the SIM country is preferred and the locale country is used
     * only when the SIM gives "". The getters below return "" instead of null on failure, except
     * getPackageName.
     */
    private void loadDeviceInfo(Context context) {
        channel = ChannelUtil.getChannelCode(context);
        productId = getPackageName(context);
        userId = getAndroidId(context);
        adId = getAdId(context);
        versionCode = getVersionCode(context);
        versionName = getVersionName(context);
        language = detectLanguage();
        simCountry = getSimCountry(context);
        countryCode = simCountry;
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = getCountryCode(context);
        }
    }

    /**
     * Encodes the payload with XorEncoder and a constant key, treating null as ""; ApiClient sends
     * this encoded text as the request body.
     */
    public static String sign(String data) {
        return XorEncoder.encode(data == null? "" : data,"YOUR_ENCODING_KEY");
    }

    private String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns "" when context is null or no id is available.
     */
    @SuppressLint("HardwareIds")
    private String getAndroidId(Context context) {
        String androidID = null;
        if (context != null) {
            androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (androidID == null) {
            androidID = "";
        }
        return androidID;
    }

    /**
     * Returns the value cached under preference key "ANDROID_ID" when present. Otherwise it
     * schedules an AdvertisingIdClient lookup on TaskExecutor and returns "" at once; a successful
     * lookup stores the id in that cache and in adId, so the next initialize reads it directly.
     * Every failure in the lookup is only printed.
     */
    private String getAdId(final Context context) {
        final PreferenceHelper preferences = new PreferenceHelper(context);
        final StoredPreference<String> idCache = preferences.getPreference("ANDROID_ID", "");
        String id = idCache.get();
        if (TextUtils.isEmpty(id)) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        if (adInfo != null && !TextUtils.isEmpty(adInfo.getId())) {
                            idCache.set(adInfo.getId());
                            adId = adInfo.getId();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
            id = "";

        }
        return id;
    }

    private String getVersionName(Context context) {

        String versionName = null;
        try {
            // Locks on PackageManager.class so package lookups from this class never run
            // concurrently; getVersionCode takes the same lock.
            synchronized (PackageManager.class) {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (versionName == null) {
            versionName = "";
        }
        return versionName;
    }

    private String getVersionCode(Context context) {

        String versionCode = null;
        try {
            synchronized (PackageManager.class) {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                // The int versionCode becomes text, for example 42 becomes "42".
                versionCode = "" + packageInfo.versionCode;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (versionCode == null) {
            versionCode = "";
        }
        return versionCode;
    }

    /**
     * Any failure, including a missing telephony service, gives "". The result is lower-cased, so
     * "US" becomes "us".
     */
    private String getSimCountry(Context context) {
        String simCountry = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                simCountry = tm.getSimCountryIso();
            }
        } catch (Throwable t) {}

        if (simCountry == null)  simCountry = "";
        return simCountry.toLowerCase();
    }
    private String getCountryCode(Context context) {
        // Reads the resources' configuration locale, whereas detectLanguage reads
        // Locale.getDefault.
        String cc = context.getResources().getConfiguration().locale.getCountry();
        if (cc == null) {
            cc = "";
        }
        return cc.toLowerCase();
    }

    private String detectLanguage() {
        String language  = Locale.getDefault().getLanguage(); // en, ar
        if (language == null) language = "";
        return language.toLowerCase();
    }

    public String getLanguage(){
        return language;
    }

    public String getCountry() {
        return countryCode;
    }

    /** Whether the device info has been loaded and names the user. */
    public boolean isValid() {
        // productId is set only by loadDeviceInfo, so this is false before initialize and also
        // whenever the Android id is empty.
        return productId != null && !TextUtils.isEmpty(userId);
    }

}
