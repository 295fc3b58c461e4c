/*
 * A grid cell that shows one theme. A default theme gets a fixed preview image and an animated
 * ball background, while any other theme loads its small preview remotely and then works out its
 * badges. Badge state comes from three facts read in loadThemeState: whether the video is on disk,
 * whether the theme was unlocked in Prefs, and whether it matches the theme stored as current. The
 * ball animation is a self-rescheduling Handler message that onAttachedToWindow starts and
 * onDetachedFromWindow stops through the released flag. bindTheme is the entry point and can be
 * called again to rebind the same cell.
 */
package call.flash.screen.app.phone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.dto.CurrentThemeInfo;
import call.flash.screen.app.phone.dto.ThemeInfo;
import call.flash.screen.app.phone.function.call.FlashSwitch;
import call.flash.screen.app.phone.function.call.internal.view.BallBgView;
import call.flash.screen.app.phone.permission.AnimationUtils;
import call.flash.screen.app.phone.permission.EventTracker;
import call.flash.screen.app.phone.permission.ImageLoader;
import call.flash.screen.app.phone.permission.LogUtils;
import call.flash.screen.app.phone.permission.download.ThemeDownloader;
import call.flash.screen.app.phone.permission.prefs.Prefs;
import call.flash.screen.app.phone.permission.thread.CallbackTask;

import com.dravidor.util.DebugFlags;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class SingleThemeItemView extends FrameLayout {
    /**
     * Set on detach and cleared on attach. It is volatile so the handler sees each write, and the
     * handler checks it to drop any frame message that arrives after detach.
     */
    private volatile boolean released = false;
    /**
     * Drives the ball animation on the main thread: message 0x110 draws the next frame and queues
     * itself again 25 ms later, about 40 frames a second, until released is set.
     */
    private Handler animationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!released) {
                switch (msg.what) {
                    case 0x110:
                        ballView.nextFrame();
                        // Clearing pending 0x110 messages before requeueing keeps a single chain.
                        // If bindTheme and onAttachedToWindow each send one, the first to run
                        // removes the other, so the frame rate does not double.
                        removeMessages(0x110);
                        sendEmptyMessageDelayed(0x110, 25);
                        break;
                }
            }
        }
    };

    private FrameLayout defaultThemeLayout;
    private RoundedImageView previewImage;
    private ImageView typeLabel;
    private ImageView chooseLabel;
    private BallBgView ballView;
    private RelativeLayout descLayout;
    private ImageView loadProgress;
    private ThemeInfo themeInfo;
    private Prefs preferenceStore;

    public SingleThemeItemView(Context context) {
        this(context, null);
    }


    public SingleThemeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the item layout into this view and caches its children once, so bindTheme can
     * rebind without further lookups.
     */
    public SingleThemeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = layoutInflater.inflate(R.layout.single_theme_item_view, this);

        previewImage = (RoundedImageView) rootView.findViewById(R.id.theme_img);
        chooseLabel = (ImageView) rootView.findViewById(R.id.theme_choose_lable);
        typeLabel = (ImageView) findViewById(R.id.detail_theme_label);
        descLayout = (RelativeLayout) rootView.findViewById(R.id.theme_desc_layout);
        loadProgress = (ImageView) rootView.findViewById(R.id.theme_load_progress);
        defaultThemeLayout = (FrameLayout) rootView.findViewById(R.id.item_deafult_theme);
        ballView = (BallBgView) rootView.findViewById(R.id.default_theme_ballview);
        ballView.getAll();
        preferenceStore = Prefs.create(getContext());
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        released = false;
        // Restarts the animation only for a cell that shows the default-theme layout, which
        // bindTheme made visible.
        if (defaultThemeLayout.getVisibility() == VISIBLE) {
            animationHandler.sendEmptyMessage(0x110);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cell scrolled off or closed stops its ball animation until it is shown again.
        released = true;
        animationHandler.removeMessages(0x110);
    }

    /**
     * drawableId 1 to 3 picks a placeholder preview; any other value leaves whatever image the
     * view already holds. A null theme hides the preview, the description and the progress image,
     * but keeps themeInfo from an earlier bind.
     */
    public void bindTheme(final ThemeInfo theme, int drawableId, boolean isDefault) {
        if (theme == null) {
            descLayout.setVisibility(GONE);
            loadProgress.setVisibility(GONE);
            previewImage.setVisibility(GONE);
        } else {
            themeInfo = theme;

            if (drawableId == 1) {
                previewImage.setImageResource(R.drawable.theme_item_default_bg1);
            } else if (drawableId == 2) {
                previewImage.setImageResource(R.drawable.theme_item_default_bg2);
            } else if (drawableId == 3) {
                previewImage.setImageResource(R.drawable.theme_item_default_bg3);
            }
            previewImage.setVisibility(VISIBLE);

            // Default branch: the badge comes from updateLabel straight away, with no remote load.
            if (isDefault) {
                updateLabel();

                if(themeInfo.getDefaultInfo() != null &&themeInfo.getDefaultInfo().isDefaultTheme ) {

                    defaultThemeLayout.setVisibility(VISIBLE);


                    // Reads the current theme as JSON from Prefs. When none is stored, the default
                    // current theme's JSON is used instead, so a fresh install compares against
                    // that theme.
                    CurrentThemeInfo currentThemeInfo = new CurrentThemeInfo(preferenceStore.getString("flash_using_theme_info_key",
                            CurrentThemeInfo.toJsonStr(ThemeDefaults.getDefaultCurrentTheme())));
                    // The check mark shows only when the stored theme is valid, has this theme's
                    // resource id, and flash is switched on; otherwise the choose label is hidden.
                    if(    currentThemeInfo.isAvalible()&&currentThemeInfo.getResourceId()==themeInfo.getResourceId()
                            && FlashSwitch.isFlashEnabled(getContext())){
                        descLayout.setVisibility(INVISIBLE);
                        chooseLabel.setVisibility(VISIBLE);
                        chooseLabel.setImageResource(R.drawable.theme_choose_label);

                        DebugFlags.info("SingleThemeItemView","selectedID:"+currentThemeInfo.getResourceId());

                    }else {
                        chooseLabel.setVisibility(GONE);
                    }
                    // Starts the frame loop for this cell.
                    animationHandler.sendEmptyMessage(0x110);
                }else {
                    defaultThemeLayout.setVisibility(GONE);

                }

            } else {
                defaultThemeLayout.setVisibility(GONE);
                LogUtils.log("SingleThemeItemView", "drawableId = " + drawableId);
                // Plays a frame animation on the progress image while the preview loads. Both
                // outcomes hide it and go on to loadThemeState, so the badges appear even when the
                // image fails.
                AnimationUtils.playFrameAnimation(getContext(), loadProgress, "theme_default_love",
                        3, 500, false);
                ImageLoader.getInstance(getContext()).loadIntoViewWithCallback(previewImage, themeInfo.getPreviewSmall(), new ImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        LogUtils.log("SingleThemeItemView", "load image succcess");
                        previewImage.setImageBitmap(bitmap);
                        loadProgress.setVisibility(GONE);
                        loadThemeState();
                        EventTracker.getInstance().logEventWithResourceId("download_preview_pic_succeed", theme.getResourceId());
                    }

                    @Override
                    public void onError() {
                        LogUtils.log("SingleThemeItemView", "load image failed!");
                        loadProgress.setVisibility(GONE);
                        loadThemeState();
                        EventTracker.getInstance().logEventWithResourceId("download_preview_pic_failed", theme.getResourceId());
                        EventTracker.getInstance().logServiceEvent("CC04", theme.getResourceId(), "");
                    }
                });
            }
        }
    }


    /**
     * Computes the three flags in computeValue and applies them in onCallback. The badges are set
     * in layers, and a later check overrides an earlier one.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadThemeState() {
        new CallbackTask<Boolean[]>(new CallbackTask.Callback<Boolean[]>() {
            @Override
            public void onCallback(final Boolean[] state) {
                descLayout.setVisibility(VISIBLE);
                // Example: a theme that has an ad and is not unlocked, not downloaded and not in
                // use keeps the description visible and shows the lock. A theme without an ad ends
                // with both hidden by the else-if below.
                if (themeInfo.hasAd() && !state[1]) {
                    chooseLabel.setVisibility(VISIBLE);
                    chooseLabel.setImageResource(R.drawable.theme_lock_img);
                } else {
                    descLayout.setVisibility(INVISIBLE);
                }

                if (state[0]) {// if the theme video is downloaded
                    descLayout.setVisibility(INVISIBLE);
                    chooseLabel.setVisibility(INVISIBLE);
                }

                LogUtils.log("SingleThemeItemView", "resourceId = " + themeInfo.getResourceId());
                LogUtils.log("SingleThemeItemView", "themeInfo.hasAd = " + themeInfo.hasAd());
                LogUtils.log("SingleThemeItemView", "inUse = " + state[2]);


                if (state[2]) {//if currently in use
                    descLayout.setVisibility(INVISIBLE);
                    // An in-use theme shows the check mark only while flash is enabled, the same
                    // rule as the default branch.
                    chooseLabel.setVisibility(FlashSwitch.isFlashEnabled(getContext())?VISIBLE:INVISIBLE);
                    chooseLabel.setImageResource(R.drawable.theme_choose_label);
                } else if (!themeInfo.hasAd() || state[1]) {
                    chooseLabel.setVisibility(INVISIBLE);
                    descLayout.setVisibility(INVISIBLE);
                }

                updateLabel();
            }
        }) {
            @Override
            protected Boolean[] computeValue() {
                return queryState();
            }

            protected Boolean[] queryState() {
                // Unlock state is a boolean stored with the resource id as its key, and is false
                // until set.
                boolean unlocked = preferenceStore.getBoolean("" + themeInfo.getResourceId(), false);

                String videoDirStr = ThemeDownloader.VIDEO_DIR + themeInfo.getResourceId();

                boolean canUse = false;
                File videoFile = new File(videoDirStr);
                // Ready means VIDEO_DIR plus the id is a directory where a listed entry holds
                // video.mp4. For example, id 12 gives VIDEO_DIR12/<entry>/video.mp4. File.list()
                // gives no defined order, so every entry is checked.
                if (videoFile.isDirectory()) {
                    String[] files = videoFile.list();
                    // Stops at the first entry that holds the video.
                    for (int i = 0; i < files.length && !canUse; i++) {
                        String previewVideoFloder = ThemeDownloader.VIDEO_DIR + themeInfo.getResourceId() + File.separator + files[i] + File.separator;
                        File previewVideoFloderFile = new File(previewVideoFloder);
                        if (previewVideoFloderFile.exists() && previewVideoFloderFile.isDirectory()) {
                            String previewVideoFile = previewVideoFloder + "video.mp4";
                            File previewVideoFilePath = new File(previewVideoFile);
                            if (previewVideoFilePath.exists()) {
                                canUse = true;
                            }
                        }
                    }
                }

                // Uses the same current-theme lookup as the default branch, but inUse here ignores
                // whether flash is enabled; onCallback checks that when it sets the label's
                // visibility.
                CurrentThemeInfo currentThemeInfo = new CurrentThemeInfo(preferenceStore.getString("flash_using_theme_info_key",
                        CurrentThemeInfo.toJsonStr(ThemeDefaults.getDefaultCurrentTheme())));
                boolean inUse = false;
                if(currentThemeInfo.isAvalible()&&currentThemeInfo.getResourceId()==themeInfo.getResourceId()){
                    inUse = true;
                    DebugFlags.info("SingleThemeItemView","doPersist:"+themeInfo.getResourceId());
                }

                // The order matters: onCallback reads index 0 as downloaded, 1 as unlocked and 2
                // as in use.
                return new Boolean[]{canUse, unlocked, inUse};
            }
        }.execute();
    }

    /**
     * Picks one badge by priority: hot, then new, then paid. A free theme that is neither hot nor
     * new gets no badge.
     */
    private void updateLabel() {
        if (themeInfo.isHot()) {
            typeLabel.setVisibility(VISIBLE);
            typeLabel.setImageResource(R.drawable.theme_detail_hot_lable);
        } else if (themeInfo.isNew()) {
            typeLabel.setVisibility(VISIBLE);
            typeLabel.setImageResource(R.drawable.theme_detail_new_lable);
        } else if (!themeInfo.isFree()) {
            typeLabel.setVisibility(VISIBLE);
            typeLabel.setImageResource(R.drawable.theme_detail_money_label);
        } else {
            typeLabel.setVisibility(GONE);
        }
    }
}
