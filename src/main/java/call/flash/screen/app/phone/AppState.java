package call.flash.screen.app.phone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import call.flash.screen.app.phone.permission.prefs.Prefs;

import java.lang.ref.WeakReference;

/**
 * Holds the application and a weak reference to the current activity.
 */
public class AppState {

    /**
     * Weak, so a finished activity can be garbage collected while still registered.
     */
    private static WeakReference<Activity> currentActivity;
    private static Application application;

    /**
     * Once a non-null application is stored, later calls leave it unchanged.
     */
    public static void setApplication(Application app) {
        if (application == null)
            application = app;
    }

    public static Context getContext() {
        // Throws NullPointerException if no application has been stored, as in processes where
        // FlashApplication skips its setup.
        return application.getApplicationContext();
    }

    public static void setCurrentActivity(Activity activity) {
        if (activity == null) {
            currentActivity = null;
            return;
        }
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Stamps the first launch time only while the stored value is 0. Clears the always-deny tip
     * flag. Counts launches in sidebar_guide_tip_key up to 6: values 0 to 5 are incremented, so
     * after six launches the value stays at 6.
     */
    public static void recordLaunchState(Context context) {
        Prefs  sp = Prefs.create(context);
        if (0 == sp.getLong("first_launcher_flash_time_key", 0)) {
            sp.putLong("first_launcher_flash_time_key", System.currentTimeMillis(), true);
        }

        if (sp.getBoolean("permission_alwaydeny_tip_key", false)) {
            sp.putBoolean("permission_alwaydeny_tip_key", false, false);
        }

        int guideTip = sp.getInt("sidebar_guide_tip_key", 0);
        if (guideTip <= 5) {
            guideTip++;
            sp.putInt("sidebar_guide_tip_key", guideTip, false);
        }
    }

    public static Activity getCurrentActivity() {
        // Null when never set, cleared with null, or already collected.
        return currentActivity != null&&currentActivity.get() != null ? currentActivity.get() : null;
    }

}
