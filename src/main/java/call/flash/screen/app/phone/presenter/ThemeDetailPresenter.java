/*
 * Backs the theme detail screen. It fetches details and theme lists through loaders, downloads
 * theme videos, scans theme folders under ThemeDownloader.VIDEO_DIR, and stores the applied theme
 * in Prefs, passing results to the ThemeDetailListener. A theme counts as present when some
 * subfolder of VIDEO_DIR plus its resource id holds video.mp4. Resource id 111111 is the built-in
 * default and needs no files. Network results reach the view through TaskExecutor.post, while the
 * folder checks call the view directly. The last download id is kept so cancelDownload can stop
 * it.
 */
package call.flash.screen.app.phone.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import call.flash.screen.app.phone.AppState;
import call.flash.screen.app.phone.dto.CurrentThemeInfo;
import call.flash.screen.app.phone.dto.DetailBean;
import call.flash.screen.app.phone.dto.FlashBean;
import call.flash.screen.app.phone.dto.ThemeInfo;
import call.flash.screen.app.phone.function.detail.ThemeDetailListener;
import call.flash.screen.app.phone.loader.TaskLoader;
import call.flash.screen.app.phone.loader.TaskLoaderImpl;
import call.flash.screen.app.phone.loader.ThemeLoaderImpl;
import call.flash.screen.app.phone.request.DetailTask;
import call.flash.screen.app.phone.request.net.ErrorCode;
import call.flash.screen.app.phone.permission.PhoneUtils;
import call.flash.screen.app.phone.permission.dialog.WifiCheckDialog;
import call.flash.screen.app.phone.permission.download.ThemeDownloader;
import call.flash.screen.app.phone.permission.prefs.Prefs;
import call.flash.screen.app.phone.view.ThemeDefaults;

import com.dravidor.commerce.task.TaskExecutor;
import com.dravidor.util.DebugFlags;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeDetailPresenter implements ThemeDetailContract {
    private ThemeDetailListener view;
    private TaskLoader model;
    /**
     * Id returned by the most recent model.downloadTheme call. It stays 0 until a download starts,
     * and cancelDownload skips that value.
     */
    private int downloadId;

    public ThemeDetailPresenter(ThemeDetailListener view) {
        this.view = view;
        this.model = new TaskLoaderImpl();
    }

    @Override
    public void loadDetail(int resourceId) {
        // Both outcomes are posted through TaskExecutor before the view is touched. An error makes
        // the view show local state instead of loaded details.
        model.requestDetail(resourceId, new DetailTask.DetailCallback() {
            @Override
            public void onError(ErrorCode error) {
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showLocalState();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final DetailBean detail) {
                TaskExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onDetailLoaded(detail);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void downloadTheme(final Activity activity, final String url, final int resourceId, final ThemeDownloader.ProgressCallback callback) {
        // When connected, the download starts at once. Otherwise a WifiCheckDialog asks first, and
        // only its positive button starts the download and stores the new id.
        if (PhoneUtils.isNetworkConnected()) {
            downloadId = model.downloadTheme(url, resourceId, callback);
        } else {
            final WifiCheckDialog.WifiCheckDialogBuilder builder = new WifiCheckDialog.WifiCheckDialogBuilder(activity);
            final WifiCheckDialog dialog = builder.create();
            builder.setNegativeButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Declining is reported to the progress callback, so the caller learns that no
                    // download will start.
                    callback.onCancel();

                    if (activity != null && !activity.isFinishing()) {
                        dialogInterface.dismiss();
                    }
                }
            });
            builder.setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    downloadId = model.downloadTheme(url, resourceId, callback);
                    if (activity != null && !activity.isFinishing()) {
                        dialogInterface.dismiss();
                    }
                }
            });
            // With a null or finishing activity no dialog appears, so neither a download nor
            // onCancel happens.
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void checkThemeState(Context context, DetailBean bean, int resourceId) {
        // A valid bean's own resource id replaces the argument, so the folder scan, the in-use
        // match and the unlock pref all use that id.
        if (bean != null && bean.isAvalible()) {
            resourceId = bean.getDetailInfo().getResourceId();
        }
        String localThemeDir = ThemeDownloader.VIDEO_DIR + resourceId;
        File rootFile = new File(localThemeDir);
        boolean isDownloaded = false;
        // Looks through the entries of VIDEO_DIR plus the resource id and stops at the first
        // subfolder holding video.mp4. For example, VIDEO_DIR + "42" + "/a/video.mp4" existing
        // marks theme 42 as downloaded.
        if (rootFile.isDirectory()) {
            String children[] = rootFile.list();

            if (rootFile.list().length > 0) {
                for (int i = 0; i < rootFile.list().length; i++) {
                    String videoPath = ThemeDownloader.VIDEO_DIR + resourceId + File.separator + children[i] + File.separator;
                    File file = new File(videoPath);
                    if (file.exists() && file.isDirectory()) {
                        File video = new File(videoPath + "video.mp4");
                        if (video.exists()) {
                            isDownloaded = true;
                            break;
                        }
                    }
                }
            }
        }

        // default theme
        if (resourceId == 111111) {
            isDownloaded = true;
        }
        boolean isUsing = false;
        Prefs prefs = Prefs.create(context);
        // The stored current-theme JSON is read. With nothing stored, the JSON of
        // ThemeDefaults.getDefaultCurrentTheme is parsed instead, so that theme's id is the one
        // compared.
        CurrentThemeInfo loadedInfo = new CurrentThemeInfo(prefs.getString("flash_using_theme_info_key", CurrentThemeInfo.toJsonStr(ThemeDefaults.getDefaultCurrentTheme())));
        if (loadedInfo != null && loadedInfo.isAvalible() && loadedInfo.getResourceId() == resourceId) {
            isUsing = true;
        }

        boolean needAd = true;
        boolean needUnlock = false;
        // needUnlock ends up true only when the bean is valid, its detail asks for an ad, and the
        // boolean pref keyed by the resource id as text (e.g. "42") is false or missing. A null or
        // invalid bean never needs unlocking.
        if (bean == null || !bean.isAvalible() || !bean.getDetailInfo().needShowAd()) {
            needAd = false;
        }
        if (!prefs.getBoolean(resourceId + "", false)) {
            needUnlock = needAd;
        }
        if (view != null) {
            view.updateApplyState(isDownloaded, isUsing, needUnlock);
        }
    }

    @Override
    public void findLocalVideo(String resourceId) {
        // Uses the same folder scan as checkThemeState, with the string appended to VIDEO_DIR as
        // the folder name. The answer and hang-up image paths are built beside video.mp4 without
        // checking that they exist. When no subfolder holds video.mp4, the view hears nothing.
        String localThemeDir = ThemeDownloader.VIDEO_DIR + resourceId;
        File rootFile = new File(localThemeDir);
        if (rootFile.isDirectory()) {
            String children[] = rootFile.list();

            if (children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    String videoPath = ThemeDownloader.VIDEO_DIR + resourceId + File.separator + children[i] + File.separator;
                    File file = new File(videoPath);
                    if (file.exists() && file.isDirectory()) {
                        File video = new File(videoPath + "video.mp4");
                        if (video.exists()) {
                            String path = videoPath + "video.mp4";
                            String callAnswer = videoPath + "btn_call_answer.png";
                            String callHangup = videoPath + "btn_call_hang_up.png";
                            if (view != null) {
                                view.showPreview(callAnswer, callHangup, path);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewReady() {
        // Only asks the view to start its unlock step; no state is checked here.
        if (view != null) {
            view.onUnlockRequired();
        }
    }

    @Override
    public void applyTheme(final int resourceId) {
        final Prefs prefs = Prefs.create(AppState.getContext());

        // The default theme is saved with the flag form of CurrentThemeInfo and no file paths. The
        // view is told at once, with no theme list.
        if (resourceId == 111111) {
            prefs.putString("flash_using_theme_info_key", CurrentThemeInfo.toJsonStr(new CurrentThemeInfo(resourceId, true)), false);
            if (view != null) {
                view.onThemeApplied(resourceId, null);
            }
        } else {
            // Other ids need a non-empty folder under VIDEO_DIR. When it is missing or empty,
            // nothing is saved and the view is never called.
            String localThemeDir = ThemeDownloader.VIDEO_DIR + resourceId;
            File rootFile = new File(localThemeDir);
            if (rootFile.isDirectory()) {
                String children[] = rootFile.list();

                if (rootFile.list().length > 0) {
                    // Paths come from the first entry of list() that holds video.mp4, as in
                    // findLocalVideo; File.list defines no order.
                    int first = 0;
                    // The loop stops at the last entry even when that entry lacks video.mp4, so
                    // first stays in range. For example, with entries [x, y] and neither holding
                    // the video, first ends at 1, and the paths point into y.
                    while (first < children.length - 1 && !new File(localThemeDir + File.separator + children[first] + File.separator + "video.mp4").exists()) {
                        first++;
                    }
                    String videoPath = ThemeDownloader.VIDEO_DIR + resourceId + File.separator + children[first] + File.separator;
                    String callAnswer = videoPath + "btn_call_answer.png";
                    String callHangup = videoPath + "btn_call_hang_up.png";
                    String previewVideo = videoPath + "video.mp4";

                    // Saved before the theme list is fetched, so the applied theme sticks even if
                    // the fetch fails. In that case the view gets no other themes.
                    prefs.putString("flash_using_theme_info_key", CurrentThemeInfo.toJsonStr(new CurrentThemeInfo(resourceId, callAnswer, callHangup, previewVideo)), false);
                    // When view is null here, the theme is still saved, but no list is requested.
                    if (view != null) {
                        new ThemeLoaderImpl().requestThemes(1, new ThemeLoaderImpl.ThemeLoaderCallback() {
                            @Override
                            public void onSuccess(final FlashBean bean) {
                                if (view != null) {
                                    final List<ThemeInfo> list = new ArrayList<>();
                                    if (bean != null) {
                                        list.addAll(bean.getContentInfo().getThemes());
                                        // Only the first entry with the applied id is removed, so
                                        // the list passed on excludes the theme just applied. A
                                        // null bean leaves the list empty rather than null.
                                        for (int i = 0; i < list.size(); i++) {
                                            ThemeInfo info = list.get(i);
                                            if (resourceId == info.getResourceId()) {
                                                list.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                    // The view callback is delivered through TaskExecutor.post.
                                    TaskExecutor.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.onThemeApplied(resourceId, list);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(ErrorCode error) {
                                // On error the view still hears that the theme was applied, with a
                                // null list in place of the other themes.
                                TaskExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (view != null) {
                                            view.onThemeApplied(resourceId, null);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void cancelDownload() {
        // Does nothing before a first download has started, since downloadId is still 0 then.
        if (downloadId != 0) {
            DebugFlags.info("RENA", "downloadId:" + downloadId);
            ThemeDownloader.cancelDownload(downloadId);
        }
    }
}
