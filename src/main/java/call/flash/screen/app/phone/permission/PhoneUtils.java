package call.flash.screen.app.phone.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import call.flash.screen.app.phone.AppState;
import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.view.toast.PermissionPrompt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 手机相关信息
 */
public final class PhoneUtils {
    private static String brand = "";
    private static String appVersion;
    private static int launcherType = -2;
    private static Random random = new Random();

    /**
     * Uppercase ISO country of the SIM. Falls back to the default locale's country when the SIM
     * gives nothing or the lookup throws.
     */
    public static String getSimCountry(Context context) {
        String country = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                country = manager.getSimCountryIso().toUpperCase();
            }
        } catch (Throwable e) {
        }

        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry().toString().toUpperCase();
        }
        return country;
    }
    /**
     * 打开Notification设置
     */
    public static boolean openNotificationAccessSettings(Context context){
        boolean ret = false;
        try {
            // The prompt is shown before the settings screen opens, whether or not the launch
            // succeeds.
            PermissionPrompt.showPermissionPrompt(context,R.string.enable_call_flash_need_permission);
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            // Needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ret = true;
        } catch (ActivityNotFoundException e) {
            try {
                // When the action does not resolve, the settings activity is targeted by component
                // name, with the fragment extra.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(intent);
                ret = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // True only if one of the two launches started.
        return ret;
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        boolean result= false;

        try {
            String packageName = context.getPackageName();
            // This secure setting lists the enabled listener components. Any occurrence of our
            // package name counts as enabled.
            String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            if (flat != null) {
                result= flat.contains(packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * Checks Wi-Fi only, so a mobile data connection counts as not connected.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppState.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * 发送反馈邮件
     */
    public static void sendFeedbackEmail(Context context) {
        String[] addrs = new String[1];
        addrs[0] = "feedback@mail.example";
        String subject = "[ColorCall " + getAppVersion(context) + " android feedback]";
        // The body lists brand, SDK level, screen size in pixels and app version, separated by
        // CRLF.
        StringBuilder sb = new StringBuilder("Device Brand:" + getBrand());
        sb.append("\r\nOs Version:" + getSdkVersion(context));
        sb.append("\r\n\r\n");
        sb.append("\r\nSceen Density:" + getScreenSize(context));
        sb.append("\r\nVersion:" + getAppVersion(context));

        sendEmail(context, subject, sb.toString(), null, addrs);
    }

    /**
     * 发送邮件
     */
    public static void sendEmail(Context ctx, String subject, String body, File attachment, String... to) {
        // Any failure, including having no mail app, is swallowed.
        try {
            Intent mailer = new Intent(Intent.ACTION_SEND);
            mailer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mailer.putExtra(Intent.EXTRA_EMAIL, to);
            mailer.putExtra(Intent.EXTRA_SUBJECT, subject);
            if (!TextUtils.isEmpty(body)) {
                mailer.putExtra(Intent.EXTRA_TEXT, body);
            }
            if (attachment != null) {
                mailer.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachment));
            }
            mailer.setType("plain/text");
            ctx.startActivity(mailer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 返回手机app版本号
     */
    public static String getAppVersion(Context context) {
        // The first lookup is kept for the process. A null context on that call fixes the value at
        // "0.0".
        if (appVersion == null) {
            loadAppVersion(context);
        }
        return appVersion;
    }

    private static void loadAppVersion(Context context) {
        if (context == null) {
            appVersion = "0.0";
        } else {
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                appVersion = "0.0";
            }
        }
    }

    /**
     * 设备品牌
     */
    public static String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
        }
        return brand;
    }

    /**
     * @return android sdk int version
     */
    public static int getSdkVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取手机屏幕尺寸
     */
    public static String getScreenSize(Context context) {
        String size = "";
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Pixel width by height, e.g. "1080x1920". Empty when context is null.
            size = wm.getDefaultDisplay().getWidth() + "x" + wm.getDefaultDisplay().getHeight();
        }
        return size;
    }
    /**
     * Checks if the package exists on the system.
     *
     * @param context     Application Context required to access the PackageManager.
     * @param packageName The name of the package being checked.
     * @return true indicates that the application is installed, false otherwise.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        // Any lookup failure, including an unknown package, counts as not installed.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
                installed = true;
            } catch (Exception e) {
                installed = false;
            }
        }
        return installed;
    }

    /**
     * Tests the device to see if Google Play is installed.
     *
     * @param context Application Context required to access the PackageManager.
     * @return true indicates that Google Play is installed, false otherwise.
     */

    protected static boolean isGooglePlayInstalled(Context context) {
        return isPackageInstalled(context, "com.android.vending");
    }

    /**
     * Opens the link in the Google Play (or Market) app when available,
     * otherwise tries to use the default browser.
     * <p/>
     * You must specify the App Store URL explicitly
     * (https://play.google.com/store/apps/details?id=...)
     * or use the market protocol (market://details?id=...).
     * <p/>
     * If there is no Google Play on the phone and "useWebFallback" is "false" - nothing happens.
     *
     * @param context        Application Context required to access the PackageManager.
     * @param appURL         base App Store URL (https://play.google.com/store/apps/details?id=...)
     *                       or market link (market://details?id=...)
     * @param useWebFallback indicates that if Google Play is unavailable - try to
     *                       open the App Store in the default browser.
     * @return true indicates an app activity has been opened with the App Store,
     * false otherwise.
     */
    public static boolean openAppStore(Context context, String appURL, boolean useWebFallback) {
        // Null or empty input opens nothing.
        if (context == null || TextUtils.isEmpty(appURL)) {
            return false;
        }

        if (isGooglePlayInstalled(context)) {
            String marketURL = appURL;
            try {
                if (!appURL.startsWith("market://details?id=")) {
                    if (appURL.startsWith("http://play.google.com/store/apps/details")) {
                        int start = appURL.indexOf("id=");
                        marketURL = appURL.substring(start + "id=".length());
                        marketURL = "market://details?id=" + marketURL;
                    } else if (appURL.startsWith("https://play.google.com/store/apps/details")) {
                        int start = appURL.indexOf("id=");
                        marketURL = appURL.substring(start + "id=".length());
                        marketURL = "market://details?id=" + marketURL;
                    } else if (appURL.startsWith("http://") || appURL.startsWith("https://")) {
                        // Other web links skip the Play app and go to the browser path.
                        return openAppStoreWeb(context, appURL);
                    } else {
                        // Is not a valid web link, create market link for package name.
                        marketURL = "market://details?id=" + appURL;
                    }
                }

                // Search for the app in Google Play (or Market) app
                Uri marketUri = Uri.parse(marketURL);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);

                // If Google Play or Market is installed, it must handle this intent
                // otherwise - browser will do
                marketIntent.setPackage("com.android.vending");

                // From an Activity, the store opens without staying in history. Any other context
                // needs a new, cleared task.
                if (context instanceof Activity) {
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                } else {
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                context.startActivity(marketIntent);
                return true;
            } catch (Exception e) {
                // Nothing to worry, let's just try to search the app in a browser.
                return openAppStoreWeb(context, marketURL);
            }
        } else if (useWebFallback) {
            // Without Play installed, the original URL goes to the browser only when
            // useWebFallback is set.
            return openAppStoreWeb(context, appURL);
        }

        return false;
    }

    /**
     * Opens the link in the Google Play (or Market) app (if available), otherwise
     * tries to use the default browser.
     * <p/>
     * You must specify the ID of the App which you want to show in the App Store
     * (https://play.google.com/store/apps/details?id=...) or use the market
     * protocol (market://details?id=...).
     *
     * @param context Application Context required to access the PackageManager.
     * @param appId   ID of the app to be shown in the App Store.
     * @return true indicates an app activity has been opened, false otherwise.
     */
    protected static boolean openAppStoreWeb(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return false;
        }

        String webUrl = appId;

        if (appId.startsWith("http://play.google.com/store/apps/details") || appId.startsWith("https://play.google.com/store/apps/details")) {
        } else if (appId.startsWith("market://details?id=")) {
            webUrl = webUrl.replace("market://details?id=", "?id=");
            webUrl = "https://play.google.com/store/apps/details" + webUrl;
        } else if (appId.startsWith("http://") || appId.startsWith("https://")) {
        } else {  // not a valid link - pass the app name as the id parameter
            webUrl = "https://play.google.com/store/apps/details?id=" + webUrl;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));

            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            // Pinning the intent to the first matching activity avoids a chooser.
            if (list != null && list.size() > 0) {
                // use the first activity that can handle the link
                ActivityInfo info = null;
                info = list.get(0) != null ? list.get(0).activityInfo : null;

                String packageName = info != null ? info.packageName : null;
                String className = info != null ? info.name : null;

                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
                    intent.setClassName(packageName, className);
                }
            }

            if (context instanceof Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch ( Exception e ) {
            e.printStackTrace();
            return false;
        }

    }
    /**
     * 返回手机的android id
     */
    public static String getAndroidId(Context context) {
        // Null when context is null or the lookup fails.
        String id = null;
        if (context != null) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * 从一个集合中取出几个随机数
     *
     * @param left  包括在内的最小的随机数
     * @param right 包括在内的最大的随机数
     * @param len   随机数的集合数量
     */
    public static int[] randomSample(int left, int right, int len) {
        // Returns len distinct values from left..right inclusive. Returns null when the range is
        // empty or holds fewer than len values.
        int rightRange = right - left + 1;
        if (right < left || (len > rightRange)) {
            return null;
        }

        ArrayList<Integer> initialSet = new ArrayList<Integer>();
        for (int i = 0; i < rightRange; i++){
            initialSet.add(left + i);
        }

        int newRight = rightRange;
        int[] result = new int[len];
        int randomIndex = 0;
        // Each pick comes from the unpicked prefix, and the last unpicked value moves into the
        // picked slot. For 1..5 and len 2, picking index 1 gives 2 and puts 5 there, so the next
        // pick draws from {1,5,3,4}.
        for (int i = 0; i < result.length; i++) {
            newRight--;
            // Math.abs of the remainder keeps the index within 0..rightRange-1.
            randomIndex = Math.abs(random.nextInt() % rightRange);
            result[i] = initialSet.get(randomIndex);
            initialSet.set(randomIndex, initialSet.get(newRight));
            rightRange--;
        }

        return result;
    }

    public static int nextRandom(int maxPosition) {
       // Returns 0 to maxPosition - 1. maxPosition must be positive, or Random throws.
       return random.nextInt(maxPosition);
    }

    @SuppressLint("SimpleDateFormat")
    public static String[] getLastCallInfo(ContentResolver contentResolver) {
        Cursor c = null;
        try {
            // Sorted newest first, so the first row is the latest call.
            c = contentResolver.query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION}, null, null,
                    CallLog.Calls.DATE + " DESC");
            // An empty log, a denied permission or a non-numeric duration all end in null.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                // Indexes follow the projection order: name, number, type, date, duration.
                String calledNumber = c.getString(1);
                String calledName = c.getString(0);
                String callDuration = c.getString(4);
                int callDurationSecond = Integer.parseInt(callDuration);
                // Minutes are not capped at 60. 125 s gives "02 : 05"; 3725 s gives "62 : 05".
                int callDurationMinute = (callDurationSecond / 60);
                callDurationSecond = callDurationSecond % 60;
                String minute = null;
                String second = null;

                if(callDurationMinute < 10){
                    minute = "0" + callDurationMinute;
                }else{
                    minute = ""+callDurationMinute;
                }
                if(callDurationSecond < 10){
                    second = "0" + callDurationSecond;
                }else{
                    second = "" + callDurationSecond;
                }
                String duration = minute+" : "+second;
                // The cached name can be null for numbers not in contacts.
                return new String[] { calledName, calledNumber, duration };
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

}
