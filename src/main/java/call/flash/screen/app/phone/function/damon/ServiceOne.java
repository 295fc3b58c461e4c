package call.flash.screen.app.phone.function.damon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Named in DaemonHelper's main-process entry; onBind returns null, so clients get no binder.
 */
public class ServiceOne extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
