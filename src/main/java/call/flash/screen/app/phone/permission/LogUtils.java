/*
 * Accepts log calls and discards them, since log has an empty body.
 */
package call.flash.screen.app.phone.permission;

public final class LogUtils {
    public static void log(String tag, String message) {
    }

}
