package call.flash.screen.app.phone.function.damon;

import android.app.Application;

import com.obviro.daemonsdk.Daemon;
import com.obviro.daemonsdk.DaemonConfig;
import com.obviro.daemonsdk.cdaemon.ProcessPair;

public class DaemonHelper {

	/**
	 * Passes the configuration from buildConfig to Daemon.start; expects the Application instance.
	 */
	public static void start(Application app){

		Daemon.start(app,new DaemonConfig.Builder(
				buildConfig(app)).build());
	}

	/**
	 * Two process entries: the main process with ServiceOne/ReceiverOne, and ":process2" with
	 * ServiceTwo/ReceiverTwo.
	 */
	private static ProcessPair buildConfig(Application app){
		ProcessPair.Process daemonProcess1 = new ProcessPair.Process(
				app.getPackageName(),ServiceOne.class,ReceiverOne.class);

		ProcessPair.Process daemonProcess2 = new ProcessPair.Process(
				app.getPackageName() + ":process2",ServiceTwo.class,ReceiverTwo.class);
		return new ProcessPair(daemonProcess1,daemonProcess2);
	}

}
