/*
 * Returns the current time as a 24-hour HH:mm:ss string in the default time zone, using a new
 * formatter for each call.
 */
package call.flash.screen.app.phone.permission;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String currentTime() {
        Date currentDate = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(currentDate);
    }
}
