/*
 * Hands the Application to device-info setup first, then statistics setup.
 */
package call.flash.screen.app.phone.function.startup;

import android.app.Application;

import com.obviro.net.api.DeviceInfo;
import com.obviro.statistic.StatisticManager;

public class StartupInitializer {
    public static void init(Application app) {
        DeviceInfo.initialize(app);
        StatisticManager.init(app);
    }
}
