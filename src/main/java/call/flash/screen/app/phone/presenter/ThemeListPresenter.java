/*
 * Loads pages of themes for the main screen and asks for the app's runtime permissions, passing
 * the results to MainViewCallback. Each page from ThemeLoaderImpl becomes a display list: AD_ITEM
 * placeholders are added by the page's interval, and a page number of 1 or less gets the default
 * theme, id 111111, in front. The list is handed to the view in a task posted to TaskExecutor,
 * which then preloads each item's small preview. insertCount carries over between calls, so the ad
 * spacing continues across pages.
 */
package call.flash.screen.app.phone.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import call.flash.screen.app.phone.FlashApplication;
import call.flash.screen.app.phone.dto.ContentInfo;
import call.flash.screen.app.phone.dto.FlashBean;
import call.flash.screen.app.phone.dto.ThemeInfo;
import call.flash.screen.app.phone.loader.ThemeLoader;
import call.flash.screen.app.phone.loader.ThemeLoaderImpl;
import call.flash.screen.app.phone.request.net.ErrorCode;
import call.flash.screen.app.phone.permission.ImageLoader;
import call.flash.screen.app.phone.permission.LogUtils;
import call.flash.screen.app.phone.permission.PermissionRequester;
import call.flash.screen.app.phone.permission.dialog.PermissionDialog;
import com.dravidor.commerce.task.TaskExecutor;
import call.flash.screen.app.phone.view.MainViewCallback;

import com.dravidor.util.DebugFlags;

import java.util.Arrays;
import java.util.List;

public class ThemeListPresenter implements ThemeListContract {
    private MainViewCallback view;
    private ThemeLoader model;

    /**
     * True when the last page held exactly pageSize themes, counted before any item is inserted.
     */
    private boolean pageFull;
    /**
     * Themes counted since the last inserted AD_ITEM. It is never reset between pages, so
     * reloading from page 1 continues the old count.
     */
    private int insertCount;

    public ThemeListPresenter(MainViewCallback view) {
        this.view = view;
        this.model = new ThemeLoaderImpl();
    }

    @Override
    public void loadThemes(final int pageNum) {
        model.requestThemes(pageNum, new ThemeLoaderImpl.ThemeLoaderCallback() {
            @Override
            public void onSuccess(final FlashBean bean) {
                DebugFlags.debug("RENA", "is main thread:" + Thread.currentThread().getName());
                final ContentInfo contentInfo = bean.getContentInfo();
                final List<ThemeInfo> list = contentInfo.getThemes();
                pageFull = (contentInfo != null && contentInfo.getPageSize() == list.size());

                int interval = contentInfo.getInterval();

                // When the interval is at least the total theme count, the spacing loop could
                // never fire. Instead a single AD_ITEM goes at the end, and only when the page is
                // not full.
                if (interval >= contentInfo.getTotalSize()) {
                    if (!pageFull) {
                        list.add(new ThemeInfo(ThemeInfo.TYPE.AD_ITEM));
                    }
                } else {
                    // insert a type-2 item after every "interval" themes, counting across pages
                    for (int i = 0; i < list.size(); i++) {
                        insertCount++;
                        if (insertCount == interval) {
                            insertCount = 0;
                            ThemeInfo themeInfo = new ThemeInfo(ThemeInfo.TYPE.AD_ITEM);
                            // The ad is inserted at the index of the theme that reaches the count,
                            // and that theme is then stepped over without being counted. For
                            // example, with interval 3 and a fresh count, themes A to G become A,
                            // B, AD, C, D, E, AD, F, G.
                            list.add(i, themeInfo);
                            i += 1;
                        }
                    }
                }
                // The default theme is added after the ad insertion, so it never counts toward the
                // interval.
                if (pageNum <= 1) {
                    ThemeInfo defaultTheme = new ThemeInfo();
                    defaultTheme.setResourceId(111111);
                    ThemeInfo.DefaultInfo defaultInfo = defaultTheme.new DefaultInfo(true);
                    defaultTheme.setDefaultTheme(defaultInfo);
                    list.add(0, defaultTheme);
                }


                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onHomeDataLoaded(contentInfo.getBanners(), list, pageFull);
                        }
                        // The previews load in the same posted task after the view call, and they
                        // load even when the view is null.
                        for (ThemeInfo info : list) {
                            ImageLoader.getInstance(FlashApplication.getInstance()).loadWithCallback(info.getPreviewSmall(), null);
                        }
                    }
                });
            }

            @Override
            public void onError(ErrorCode error) {
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onLoadFailed();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void requestPermissions(final Activity activity, PermissionRequester requester) {
        // Asks for seven permissions through the requester and maps its outcomes onto
        // view.onPermissionResult. Rationale gives (false, permissions, false), denial gives
        // (false, permissions, true), and a grant gives (true, permissions, false).
        requester.requestPermissions(new PermissionRequester.PermissionCallback() {
            @Override
            public void requestWithRationale(final PermissionRequester.RequestAction action) {
                // When a rationale is needed, a PermissionDialog appears 2500 ms later. Its
                // positive button dismisses the dialog and runs the requester's action, but only
                // while the activity is not finishing.
                TaskExecutor.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final PermissionDialog.PermissionDialogBuilder builder = new PermissionDialog.PermissionDialogBuilder(activity);
                        final PermissionDialog dialog = builder.create();
                        builder.setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (activity != null && !activity.isFinishing()) {
                                    dialogInterface.dismiss();
                                    if (action != null) {
                                        action.execute();
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                }, 2500L);

            }

            @Override
            public void onPermissionsRationale(String[] permissions) {
                LogUtils.log("falco", "Main_PresenterImpl_onDenied = " + Arrays.toString(permissions));
                if (view != null) {
                    view.onPermissionResult(false, permissions, false);
                }
            }

            @Override
            public void onPermissionsDenied(String[] permissions) {
                LogUtils.log("falco", "onAlwaysDenied = " + Arrays.toString(permissions));
                if (view != null) {
                    view.onPermissionResult(false, permissions, true);
                }
            }

            @Override
            public void onPermissionsGranted(String[] permissions) {
                if (view != null) {
                    view.onPermissionResult(true, permissions, false);
                }
                Log.i("falco", "onGranted! = " + Arrays.toString(permissions));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_CALL_LOG);
    }

    @Override
    public void cancelDownload() {
    }
}
