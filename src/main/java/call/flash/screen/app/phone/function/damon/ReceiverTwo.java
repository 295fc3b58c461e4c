package call.flash.screen.app.phone.function.damon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Empty receiver, named with ServiceTwo in DaemonHelper's ":process2" entry.
 */
public class ReceiverTwo extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
