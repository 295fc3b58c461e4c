package call.flash.screen.app.phone.view;

import call.flash.screen.app.phone.dto.BannerInfo;
import call.flash.screen.app.phone.dto.ThemeInfo;

import java.util.List;

/**
 * MainFragment passes itself to ThemeListPresenter, which reports results back through these
 * methods.
 */
public interface MainViewCallback {
    void onPermissionResult(boolean allGranted, String[] permissionList, boolean alwaysDenied);

    /**
     * pageFull (the page came back with a full page of themes) decides whether further pages may
     * be requested.
     */
    void onHomeDataLoaded(List<BannerInfo> bannerList, List<ThemeInfo> themes, boolean pageFull);

    void onLoadFailed();
}
