package call.flash.screen.app.phone.function.damon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Empty receiver, named with ServiceOne in DaemonHelper's main-process entry.
 */
public class ReceiverOne extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
