package call.flash.screen.app.phone.request.net;

public class ApiUrls {

    public static class ThemeUrls {

        public String getHost() {
            return "http://themes.example";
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
            return "http://themes.example";
        }

        public String getPath() {
            return "/getThemeDetails";
        }


        public String getUrl() {
            return getHost() + getPath();
        }
    }

}
