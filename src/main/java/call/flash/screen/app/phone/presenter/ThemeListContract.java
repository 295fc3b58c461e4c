/*
 * Presenter calls made by the theme list screen: load a page of themes and ask for runtime
 * permissions.
 */
package call.flash.screen.app.phone.presenter;

import android.app.Activity;

import call.flash.screen.app.phone.permission.PermissionRequester;

public interface ThemeListContract extends Cancelable {
    void loadThemes(int pageNum);

    void requestPermissions(Activity activity, PermissionRequester requester);

}
