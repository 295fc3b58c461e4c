/*
 * Implements TaskLoader by delegation. Each detail request builds and runs a fresh DetailTask, and
 * each download call goes straight to the static ThemeDownloader.downloadTheme, whose int result
 * is returned unchanged.
 */
package call.flash.screen.app.phone.loader;

import call.flash.screen.app.phone.permission.download.ThemeDownloader;
import call.flash.screen.app.phone.request.DetailTask;

public class TaskLoaderImpl implements TaskLoader {

    @Override
    public void requestDetail(int resourceId, DetailTask.DetailCallback callback) {

        final DetailTask task = new DetailTask(resourceId, callback);
        task.execute();

    }

    @Override
    public int downloadTheme(String url, int resourceId, ThemeDownloader.ProgressCallback callback) {
        return ThemeDownloader.downloadTheme(url, resourceId, callback);
    }

}
