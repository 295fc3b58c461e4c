/*
 * Carries out answer and hang-up requests for the call screen through one lazily created shared
 * handler. answer first delegates to CallAnswerer and, on API 19+ with notification access
 * granted, to NotificationAnswerer, then also tries a reflective route to the "phone" system
 * service, opening AcceptCallActivity if that route throws. hangUp chooses between two reflective
 * paths by API level to reach an endCall method. Exceptions inside these try blocks are printed or
 * dropped, so callers get neither a result nor an exception.
 */
package call.flash.screen.app.phone.function.call.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;

import call.flash.screen.app.phone.AppState;
import call.flash.screen.app.phone.function.call.AcceptCallActivity;
import call.flash.screen.app.phone.function.call.answer.CallAnswerer;
import call.flash.screen.app.phone.function.call.control.NotificationAnswerer;
import call.flash.screen.app.phone.permission.LogUtils;

import com.a.a.a.a;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * 系统默认来电处理类
 */
public class DefaultCallHandler implements CallActionListener {
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static volatile DefaultCallHandler instance;
    private Context context;

    /**
     * 单例模式
     */
    private DefaultCallHandler(Context context) {
        init(context);
    }

    /**
     * The context argument only matters on the first call; later calls ignore it.
     */
    public static DefaultCallHandler getInstance(Context context) {
        if (instance == null)
            instance = new DefaultCallHandler(context);
        return instance;
    }

    private void init(Context context) {
        // With a null context, the field stays null and nothing is thrown here.
        if (context == null) {
            LogUtils.log("DefaultCallHandler", "DefaultCallHandler,init failed ,context can't be null");
            return;
        }
        this.context = context.getApplicationContext();
    }

    @Override
    public void answer() {

        // Both blocks run in sequence whether or not this one succeeds; an exception here is
        // printed and does not skip the reflective attempt below.
        try {
            CallAnswerer.getInstance(context).answer(context);
            if (isNotificationListenerEnabled() && android.os.Build.VERSION.SDK_INT >= 19)
                NotificationAnswerer.getInstance().sendPendingIntent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Fetches the binder registered as "phone" through the non-public
            // ServiceManager.getService(String), using reflection.
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            IBinder phoneBinder = (IBinder) getService.invoke(null, "phone");
            a.Stub.fromBinder(phoneBinder).answerCall();
        } catch (Exception e) {
            //异常的话直接打开接听界面
            try {
                // FLAG_ACTIVITY_NEW_TASK is required because context is the application context,
                // not an Activity; CLEAR_TASK clears any existing task for the activity so it
                // starts fresh.
                Intent intent = new Intent(context, AcceptCallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            } catch (Exception e2) {
            }
        }

    }


    /**
     * 判断当前应用是否是Notification Access权限。
     */
    public static boolean isNotificationListenerEnabled() {
        // Notification listener access does not exist below API 18, so the result there is always
        // false.
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        // Checks this app's package name against the set of packages the user has granted
        // notification access.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(AppState.getContext());
        if (packageNames.contains(AppState.getContext().getPackageName())) {
            return true;
        }
        return false;
    }

    @Override
    public void hangUp() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                try {
                    // Class.forName on the runtime class name gives the concrete TelephonyManager
                    // class; getDeclaredMethod plus setAccessible allow a non-public getITelephony
                    // to be invoked.
                    Class<?> managerClass = Class.forName(manager.getClass().getName());
                    Method getITelephony = managerClass.getDeclaredMethod("getITelephony");
                    getITelephony.setAccessible(true);
                    Object telephony = getITelephony.invoke(manager);
                    // If getITelephony returns null, getClass throws, and the catch below absorbs
                    // it.
                    Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
                    Method endCall = telephonyClass.getDeclaredMethod("endCall");
                    endCall.invoke(telephony);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                Class<?> telephonyClass = Class.forName("com.a.a.a.a");
                // The first nested class of com.a.a.a.a is taken as the stub; an empty array
                // throws ArrayIndexOutOfBoundsException, which the catch absorbs.
                Class<?> stubClass = telephonyClass.getClasses()[0];
                Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
                Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");
                Method getService = serviceManagerClass.getMethod("getService",
                        new Class[]{String.class});
                Method asInterface = serviceManagerNativeClass.getMethod("asInterface",
                        new Class[]{IBinder.class});
                Binder tmpBinder = new Binder();
                tmpBinder.attachInterface(null, "fake");
                Object obj = asInterface.invoke(null, tmpBinder);
                IBinder phoneBinder = (IBinder) getService.invoke(obj,
                        new Object[]{"phone"});
                Method serviceMethod = stubClass.getMethod("asInterface",
                        new Class[]{IBinder.class});
                Object telephonyObject = serviceMethod.invoke(null,
                        new Object[]{phoneBinder});
                Method toTrigger = telephonyClass.getMethod("endCall");
                toTrigger.invoke(telephonyObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
