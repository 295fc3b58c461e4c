package call.flash.screen.app.phone.function.damon;

import android.app.Application;

import com.obviro.daemonsdk.a_2;
import com.obviro.daemonsdk.cdaemon.b;
import com.obviro.daemonsdk.d;

public class DaemonHelper {

	/**
	 * Passes the configuration from buildConfig to a_2.a; expects the Application instance.
	 */
	public static void start(Application app){

		a_2.a(app,new d.a(
				buildConfig(app)).a());
	}

	/**
	 * Two process entries: the main process with ServiceOne/ReceiverOne, and ":process2" with
	 * ServiceTwo/ReceiverTwo.
	 */
	private static b buildConfig(Application app){
		b.a daemonProcess1 = new b.a(
				app.getPackageName(),ServiceOne.class,ReceiverOne.class);

		b.a daemonProcess2 = new b.a(
				app.getPackageName() + ":process2",ServiceTwo.class,ReceiverTwo.class);
		return new b(daemonProcess1,daemonProcess2);
	}

}
