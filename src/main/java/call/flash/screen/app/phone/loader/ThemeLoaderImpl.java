/*
 * Fetches one page of themes by running a ThemeTask and relaying its results to the caller's
 * ThemeLoaderCallback. The relay goes through an adapter that skips the call when the caller
 * passed null.
 */
package call.flash.screen.app.phone.loader;

import call.flash.screen.app.phone.dto.FlashBean;
import call.flash.screen.app.phone.request.ThemeTask;
import call.flash.screen.app.phone.request.net.ErrorCode;

public class ThemeLoaderImpl implements ThemeLoader {

    @Override
    public void requestThemes(int page, final ThemeLoaderCallback callback) {

        // The adapter itself is never null, so ThemeTask always caches a good result and logs its
        // response events, even when the caller supplied no callback.
        final ThemeTask task = new ThemeTask(page, new ThemeTask.ThemeCallback() {
            @Override
            public void onSuccess(FlashBean bean) {
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(ErrorCode error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });

        task.execute();
    }

    public interface ThemeLoaderCallback {

        void onSuccess(FlashBean bean);

        void onError(ErrorCode error);
    }
}
