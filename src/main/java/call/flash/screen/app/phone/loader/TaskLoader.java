/*
 * Declares the two operations of the loader layer: fetching one resource's detail data, and
 * starting a theme download that reports progress.
 */
package call.flash.screen.app.phone.loader;

import call.flash.screen.app.phone.permission.download.ThemeDownloader;
import call.flash.screen.app.phone.request.DetailTask;

public interface TaskLoader {

    void requestDetail(int resourceId, DetailTask.DetailCallback callback);

    int downloadTheme(String url, int resourceId, ThemeDownloader.ProgressCallback callback);

}
