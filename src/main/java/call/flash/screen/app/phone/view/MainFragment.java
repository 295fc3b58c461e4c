/*
 * Shows the main theme grid with a banner header, swipe-to-refresh, a drawer, a flash-settings
 * panel and a notification-access prompt, and pages through themes with a ThemeListPresenter.
 * loadData, run once by the base class, requests the current page and permissions. Results come
 * back through the MainViewCallback methods, which set requestSucceeded, pageLoading and pageFull.
 * Those flags and currentPage are shared by the adapter's load-more listener and the scroll
 * listener. Both advance the page only after a successful request and send nothing while a request
 * is in flight. Page 1 replaces the list and banner; later pages are appended.
 */
package call.flash.screen.app.phone.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import call.flash.screen.app.phone.AppState;
import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.ad.AdManager;
import call.flash.screen.app.phone.presenter.ThemeListContract;
import call.flash.screen.app.phone.presenter.ThemeListPresenter;
import call.flash.screen.app.phone.dto.BannerInfo;
import call.flash.screen.app.phone.dto.ThemeInfo;
import call.flash.screen.app.phone.function.ad.InterstitialAdManager;
import call.flash.screen.app.phone.function.detail.ThemeDetailActivity;
import call.flash.screen.app.phone.permission.AnimationUtils;
import call.flash.screen.app.phone.permission.AppSettingsUtil;
import call.flash.screen.app.phone.permission.EventTracker;
import call.flash.screen.app.phone.permission.ImageLoader;
import call.flash.screen.app.phone.permission.LogUtils;
import call.flash.screen.app.phone.permission.PermissionRequester;
import call.flash.screen.app.phone.permission.PhoneUtils;
import call.flash.screen.app.phone.permission.prefs.Prefs;
import call.flash.screen.app.phone.permission.dialog.PermissionChooseDialog;
import call.flash.screen.app.phone.permission.toast.ToastUtil;

import com.dravidor.util.DebugFlags;
import com.obviro.libwifibar.wifistate.WifiStateUtil;
import com.obviro.network.HttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ThemeItemView.ThemeClickListener, MainViewCallback, MainDrawerView.FlashSwitchCallback {
    /**
     * One-based page being shown or requested. onRefresh resets it to 1, and the paging routes
     * raise it only after a successful request, so a failed page is asked for again under the same
     * number.
     */
    private int currentPage = 1;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MainAdapter adapter;
    private ProgressBar progressBar;

    private ThemeListContract presenter;

    private FlashSettingsView flashSettingsView;
    private MainDrawerView drawerView;
    private PermissionRequester permissionManager;
    private RelativeLayout notifyLayout;
    private List<BannerInfo> bannerInfos;
    private View headerView;
    private ImageView loadProgress;
    private Banner banner;
    private TextView bannerTitle;
    private RelativeLayout bannerDesc;
    /**
     * Set on success and cleared on failure; picks between moving to the next page and retrying
     * the current one.
     */
    private boolean requestSucceeded;
    /**
     * Copied from the last successful response; while false the scroll route asks for nothing
     * more.
     */
    private boolean pageFull;
    /**
     * True from a paging request until its success or failure callback, so neither paging route
     * sends a second request meanwhile; onRefresh and loadData do not set it.
     */
    private boolean pageLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.main_view;
    }

    /**
     * Runs before initView, which hands permissionManager to the drawer.
     */
    @Override
    public void initData() {
        permissionManager = PermissionRequester.create(getActivity());
        presenter = new ThemeListPresenter(this);
    }

    @Override
    public void initView(View view) {
        flashSettingsView = new FlashSettingsView(getActivity(), view);
        drawerView = new MainDrawerView(permissionManager, view, this);
        drawerView.setupDrawer();

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.momnet_swiperefersh);
        refreshLayout.setColorSchemeResources(R.color.main_refresh_color, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);

        progressBar = (ProgressBar) view.findViewById(R.id.main_item_loading);

        recyclerView = (RecyclerView) view.findViewById(R.id.moment_recyclerview);
        // Two columns; the span lookup below lets ad items take both.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        notifyLayout = (RelativeLayout) view.findViewById(R.id.access_notify_layout);
        notifyLayout.setOnClickListener(this);

        // Inflated against the list's parent only for its layout params and not attached;
        // showBanner adds it to the adapter once banners exist.
        headerView = LayoutInflater.from(view.getContext()).inflate(R.layout.theme_head_ui, (ViewGroup) recyclerView
                .getParent(), false);

        bannerDesc = (RelativeLayout) headerView.findViewById(R.id.banner_desc);
        bannerTitle = (TextView) headerView.findViewById(R.id.banner_title);
        banner = (Banner) headerView.findViewById(R.id.banner);
        loadProgress = (ImageView) headerView.findViewById(R.id.theme_load_progress);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                LogUtils.log("MainView", "position = " + position);
                // Positions index bannerInfos as set by showBanner; with no banner data the click
                // is ignored.
                if (bannerInfos != null && bannerInfos.size() > 0) {
                    int themeId = bannerInfos.get(position).getResourceId();
                    onThemeClick(themeId);
                }
            }
        });

        adapter = new MainAdapter();
        adapter.setThemeClickListener(this);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                ThemeInfo item = adapter.getItem(position);
                // ad banners span the full row
                return item.getItemType() == ThemeInfo.TYPE.AD_ITEM ? 2 : 1;
            }
        });
        adapter.setLoadMoreView(new ThemeLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A page asked for by the scroll route is still on its way.
                if (pageLoading) {
                    return;
                }
                // Example: after page 1 succeeds, currentPage becomes 2 and page 2 is requested.
                // If that fails, requestSucceeded is false and the next call asks for page 2
                // again.
                int curPage;
                if (requestSucceeded) {
                    curPage = ++currentPage;
                } else {
                    curPage = currentPage;
                }
                DebugFlags.debug("MainView", MessageFormat.format("requestSucced:{0},current:{1}", requestSucceeded,
                        currentPage));
                // If page 1 itself failed, curPage is still 1 and nothing is sent, since page 1
                // comes only from loadData and onRefresh.
                if (curPage != 1) {
                    pageLoading = true;
                    presenter.loadThemes(curPage);
                    EventTracker.getInstance().logEvent("load_more_theme_start", null);
                    DebugFlags.info("MainView", MessageFormat.format("start load {0} page data", currentPage));
                }
            }
        }, recyclerView);

        // Load-more is triggered while two items remain below the visible end.
        adapter.setPreLoadNumber(2);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Second route to the next page. It fires when the last child sits exactly on the
                // padded bottom edge and is the last item, and only while pageFull is
                // true. It uses the same page-advance rule as the load-more listener.
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager()
                        .getChildCount() - 1);
                // An empty list has no last child.
                if (lastChildView == null) {
                    return;
                }
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                //滑动到了底部
                if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager()
                        .getItemCount() - 1 && pageFull && !pageLoading) {
                    // Same advance and retry rule as the load-more listener, without its tracking
                    // event.
                    int curPage;
                    if (requestSucceeded) {
                        curPage = ++currentPage;
                    } else {
                        curPage = currentPage;
                    }
                    DebugFlags.debug("MainView", MessageFormat.format("requestSucced:{0},current:{1}", requestSucceeded,
                            currentPage));
                    if (curPage != 1) {
                        pageLoading = true;
                        presenter.loadThemes(curPage);
                        DebugFlags.info("MainView", MessageFormat.format("start load {0} page data", currentPage));
                    }
                }
            }
        });
    }

    @Override
    public void onPermissionResult(boolean allGranted, String[] permissionList, boolean alwaysDenied) {
        if (allGranted) {
            flashSettingsView.onShown();
        } else {
            List<String> deniedPermissions = Arrays.asList(permissionList);
            if (deniedPermissions != null && !deniedPermissions.contains(Manifest.permission.GET_ACCOUNTS)) {
                flashSettingsView.onShown();
            }

            Prefs prefs = Prefs.create(getActivity());
            boolean alwaysDenyTipShown = prefs.getBoolean("permission_alwaydeny_tip_key", false);
            if (alwaysDenied && !alwaysDenyTipShown) {
                // Written before the dialog is shown, so it is not offered again whatever the user
                // chooses.
                prefs.putBoolean("permission_alwaydeny_tip_key", true, false);
                PermissionChooseDialog.PermissionChooseDialogBuilder builder = new PermissionChooseDialog
                        .PermissionChooseDialogBuilder(getActivity());
                builder.setPermissions(permissionList);
                PermissionChooseDialog dialog = builder.create();
                builder.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button may be pressed after the activity started finishing; then
                        // nothing is done, not even dismissing.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                        AppSettingsUtil.openAppSettings(getActivity().getApplicationContext());
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void loadData() {
        // The progress bar animates until onHomeDataLoaded or onLoadFailed hides it.
        AnimationUtils.startScaleAnimation(progressBar);

        // Themes and permissions are requested together; their results arrive through separate
        // callbacks.
        presenter.loadThemes(currentPage);
        presenter.requestPermissions(getActivity(), permissionManager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.log("MainView", "onRequestPermissionsResult_requestcode = " + requestCode);

        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLoadFailed() {
        // Clearing requestSucceeded makes the next paging attempt retry currentPage; clearing
        // pageLoading re-enables both paging routes.
        requestSucceeded = false;
        pageLoading = false;
        // Only a running load-more is marked failed; a failed first load or refresh leaves the
        // adapter's load-more state alone.
        if (adapter.isLoading()) {
            DebugFlags.warn("MainView", "load more failed");
            adapter.loadMoreFail();
        }
        setRefreshing(false);
        progressBar.setVisibility(View.GONE);

        DebugFlags.info("MainView", MessageFormat.format("show empty ,curPage:{0}", currentPage));

        ToastUtil.show(getHostActivity().getApplicationContext(), "please check your Internet connection", 2000);
        // When page 1 fails, the list is replaced by the fixed entries from ThemeDefaults and the
        // adapter's load-more is ended.
        if (currentPage == 1) {
            DebugFlags.warn("MainView", "show default list");
            adapter.setNewData(ThemeDefaults.getDefaultThemes());
            adapter.loadMoreEnd(true);
        } else {
            // The tracking event tells a failed response apart from having no network.
            if (WifiStateUtil.isNetworkAvailable(getHostActivity())) {
                EventTracker.getInstance().logEvent("load_more_theme_response_failed", null);
            } else {
                EventTracker.getInstance().logEvent("load_more_theme_no_network", null);
            }

            // The one-pixel scroll waits 2000 ms, the same length passed to the toast above.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollBy(0, -1);
                }
            }, 2000);
        }
    }


    @Override
    public void onHomeDataLoaded(List<BannerInfo> bannerList, List<ThemeInfo> themes, boolean pageFull) {
        progressBar.setVisibility(View.GONE);
        this.pageFull = pageFull;
        LogUtils.log("MainView", "bannerInfos.size = " + bannerList.size());
        LogUtils.log("MainView", "themeInfos.size = " + themes.size());
        LogUtils.log("MainView", "pageFull = " + pageFull);
        requestSucceeded = true;
        pageLoading = false;
        // currentPage already holds the page this result is for, because both paging routes raise
        // it before sending.
        if (currentPage == 1) {
            setRefreshing(false);
            showBanner(bannerList);
            adapter.setNewData(themes);
        } else {
            EventTracker.getInstance().logEvent("load_more_theme_succeed", null);
            adapter.addData(themes);
        }
        // Unless the page was full, paging stops after this page. The scroll listener checks the
        // same flag.
        if (pageFull) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Stores the list for banner clicks; with a null or empty list it hides the banner parts and
     * returns before the header is attached. Otherwise it gives the banner one image URL per
     * entry, starts it and adds the header to the adapter. Meanwhile the progress image plays a
     * frame animation until the image loader reports success or error.
     */
    private void showBanner(List<BannerInfo> bannerList) {
        this.bannerInfos = bannerList;
        if (bannerInfos == null || bannerInfos.size() == 0) {
            banner.setVisibility(View.GONE);
            bannerDesc.setVisibility(View.GONE);
            loadProgress.setVisibility(View.GONE);
            return;
        }

        banner.setVisibility(View.VISIBLE);
        bannerDesc.setVisibility(View.VISIBLE);
        loadProgress.setVisibility(View.VISIBLE);

        banner.setBannerStyle(0);
        banner.setBannerAnimation(Transformer.DepthPage);
        AnimationUtils.playFrameAnimation(AppState.getContext(), loadProgress, "theme_default_love", 3, 500, false);
        banner.setImageLoader(new PicassoImageLoader(new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                loadProgress.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                loadProgress.setVisibility(View.GONE);
            }
        }));

        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (bannerInfos != null && bannerInfos.size() > 0) {
            for (BannerInfo info : bannerInfos) {
                // Banners without a small preview get a fixed fallback image from
                // HttpUtil.serverUrl, so images keeps one entry per banner and positions still
                // match bannerInfos.
                images.add(info.getPreviewSmall() == null ? HttpUtil.serverUrl("http://cdn.example" +
                        "/image/auto/20170129/931113a7480a4a88a992cd965b97e036/22a1e3a2ab924741b641a905904c77ce_com" +
                        ".sample.app_1200x627.png") : info.getPreviewSmall());
                titles.add(info.getTitle());
                bannerTitle.setText(info.getTitle());
            }
        }
        banner.setImages(images);
        banner.start();
        adapter.setHeaderView(headerView);
    }

    @Override
    public void onRefresh() {
        setRefreshing(true);
        // Resetting currentPage here makes the reply take the page-1 path in onHomeDataLoaded,
        // which replaces the list and banner.
        presenter.loadThemes(currentPage = 1);
    }

    /**
     * Posted to the layout's message queue, so the change runs on the UI thread after the calls
     * already queued there.
     */
    private void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onThemeClick(int themeResId) {
        LogUtils.log("MainView", "onThemeClick_resourceId = " + themeResId);
        // Id 0 opens nothing; a toast is shown instead of the detail screen.
        if (themeResId == 0) {
            ToastUtil.show(getActivity().getApplicationContext(), "data not loadAd finish", 2000);
        } else {
            openThemeDetail(themeResId);
        }
    }

    private void openThemeDetail(int themeResId) {
        try {
            Intent intent = new Intent(getActivity(), ThemeDetailActivity.class);
            intent.putExtra("extra_resourceid", themeResId);
            // Request code 101 makes onActivityResult redraw the grid when the detail screen
            // returns; a failure to start it is only printed.
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.equals(notifyLayout)) {
            PhoneUtils.openNotificationAccessSettings(AppState.getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("MainView", "resultcode = " + requestCode);
        if (requestCode == 101) {
            // Redraws all rows after the detail screen returns, whatever its result code.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPermissionDenied() {
        // Permissions are asked for again through the presenter on each denial.
        presenter.requestPermissions(getActivity(), permissionManager);
    }

    @Override
    public void onFlashToggled(boolean flashState) {
        // Toggling flash reloads the list from page 1 and updates the panel.
        flashSettingsView.refresh();
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        drawerView.refresh();
        // Checked on every resume, so coming back from the settings screen opened by onClick shows
        // or hides the prompt at once.
        boolean notificationEnabled = PhoneUtils.isNotificationListenerEnabled(AppState.getContext());
        LogUtils.log("MainView", "notificationEnabled = " + notificationEnabled);
        if (!notificationEnabled) {
            notifyLayout.setVisibility(View.VISIBLE);
        } else {
            notifyLayout.setVisibility(View.GONE);
        }
        AdManager.getInstance().resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what initData and initView set up, along with the shared ad managers; in the
        // fragment lifecycle this runs after onDestroyView.
        presenter.cancelDownload();
        InterstitialAdManager.destroy();
        permissionManager.release();
        flashSettingsView.onHidden();
        AdManager.getInstance().destroy();
    }

}
