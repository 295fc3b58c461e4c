/*
 * Supplies the endpoint addresses for the theme list and theme detail requests. Both classes take
 * their host from HttpUtil.serverUrl and join it to a fixed path by plain string concatenation, so
 * the path's leading slash is the only separator.
 */
package call.flash.screen.app.phone.request.net;

import com.obviro.network.HttpUtil;

public class ApiUrls {

    public static class ThemeUrls {

        public String getHost() {
            return HttpUtil.serverUrl("http://themes.example");
        }

        public String getPath() {
            return "/getThemes";
        }

        public String getUrl() {
            return getHost() + getPath();
        }
    }

    public static class DetailUrls {
        public String getHost() {
            return HttpUtil.serverUrl("http://themes.example");
        }

        public String getPath() {
            return "/getThemeDetails";
        }


        public String getUrl() {
            return getHost() + getPath();
        }
    }

}
