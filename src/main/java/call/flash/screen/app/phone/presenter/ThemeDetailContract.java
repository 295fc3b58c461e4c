/*
 * Presenter calls made by the theme detail screen: load details, download a theme after a network
 * check, work out its downloaded, in-use and unlock state, find its local video, and apply it.
 */
package call.flash.screen.app.phone.presenter;

import android.app.Activity;
import android.content.Context;

import call.flash.screen.app.phone.dto.DetailBean;
import call.flash.screen.app.phone.permission.download.ThemeDownloader;

public interface ThemeDetailContract extends Cancelable {
    void onViewReady();

    void loadDetail(int resourceId);

    void downloadTheme(Activity activity, String url, int resourceId, ThemeDownloader.ProgressCallback callback);

    void checkThemeState(Context context, DetailBean bean, int resourceId);

    void findLocalVideo(String dirName);

    void applyTheme(int resourceId);

}
