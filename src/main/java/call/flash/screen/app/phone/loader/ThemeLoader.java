/*
 * Declares the single entry point for fetching one page of themes.
 */
package call.flash.screen.app.phone.loader;

public interface ThemeLoader {

    void requestThemes(int page, ThemeLoaderImpl.ThemeLoaderCallback loaderCallback);
}
