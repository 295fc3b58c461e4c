package call.flash.screen.app.phone.function.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.presenter.ThemeDetailContract;
import call.flash.screen.app.phone.presenter.ThemeDetailPresenter;
import call.flash.screen.app.phone.permission.download.ThemeDownloader.ProgressCallback;
import call.flash.screen.app.phone.permission.prefs.Prefs;
import com.dravidor.commerce.task.TaskExecutor;
import call.flash.screen.app.phone.permission.toast.ToastUtil;
import call.flash.screen.app.phone.dto.CurrentThemeInfo;
import call.flash.screen.app.phone.dto.DetailBean;
import call.flash.screen.app.phone.dto.ThemeInfo;
import call.flash.screen.app.phone.function.call.FlashSwitch;
import call.flash.screen.app.phone.function.call.internal.layout.BallAnimatedCallView;
import call.flash.screen.app.phone.function.call.internal.layout.CallViewBase;
import call.flash.screen.app.phone.function.call.internal.layout.DefaultCallView;
import call.flash.screen.app.phone.function.detail.UnlockView.UnlockDismissListener;
import call.flash.screen.app.phone.function.recommend.RecommendManager;
import call.flash.screen.app.phone.permission.AnimationUtils;
import call.flash.screen.app.phone.permission.ImageLoader;
import call.flash.screen.app.phone.permission.LogUtils;
import call.flash.screen.app.phone.permission.PermissionRequester;
import call.flash.screen.app.phone.permission.PermissionRequester.PermissionCallback;
import call.flash.screen.app.phone.permission.PermissionRequester.RequestAction;
import call.flash.screen.app.phone.permission.PhoneUtils;
import call.flash.screen.app.phone.view.CallInVideoView;
import call.flash.screen.app.phone.view.ThemeDefaults;

import com.dravidor.util.DebugFlags;

import java.util.Arrays;
import java.util.List;

/**
 * Theme preview screen: loads a theme's detail, downloads it if needed, plays a video preview, and
 * applies it after permissions are granted.
 */
public class ThemeDetailActivity extends AppCompatActivity implements OnClickListener,
		ProgressCallback, UnlockDismissListener, ThemeDetailListener {
	private ThemeApplyLayout applySuccessLayout = null;
	private ImageView bgImage = null;
	private ImageView callTerminal = null;
	private ImageView callLink = null;
	private TextView nameText = null;
	private ImageView avatar = null;
	private TextView callNumber = null;
	private TextView progressDesc = null;
	private ProgressBar downloadProgress = null;
	private ImageView backButton = null;
	private TextView applyButton = null;
	private FrameLayout videoLayout = null;
	private ProgressBar loadingBar = null;
	private FrameLayout defaultLayout = null;
	private TextView errorText = null;
	private UnlockView unlockView = null;

	private CallInVideoView videoView = null;
	private String[] sampleNames = {"Lisa", "Alicia", "Emma"};

	private PermissionRequester permissionHelper = null;

	private int resourceId = 0;
	private DetailBean detailBean = null;

	private ThemeDetailContract presenter = null;

	/**
	 * Opens with request code 101; launch failures are printed and swallowed.
	 */
	public static void start(Activity context, int resourceId) {
		try{
			Intent intent = new Intent(context, ThemeDetailActivity.class);
			intent.putExtra("extra_resourceid", resourceId);
			context.startActivityForResult(intent, 101);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.theme_detail_view);
		// Order matters: initData reads resourceId from parseIntent and touches views bound in
		// bindViews.
		parseIntent();
		bindViews();
		initData();
	}

	private void parseIntent() {
		Intent intent = getIntent();
		if (null != intent) {
			// A missing extra leaves resourceId at 0, which is then loaded like any other id.
			this.resourceId = intent.getIntExtra("extra_resourceid", 0);
			Intent data = new Intent();
			data.putExtra("extra_resourceid", this.resourceId);
			// Result code 101 is set up front with the theme's resource id, so the caller gets it
			// however the screen closes.
			this.setResult(101, data);
			LogUtils.log("ThemeDetailActivity", "mResourceId = " + this.resourceId);
		}
	}

	private void bindViews(){
		this.unlockView = new UnlockView(this, findViewById(R.id.unlock_view), this);
		backButton = findViewById(R.id.detail_back);
		backButton.setOnClickListener(this);
		bgImage = findViewById(R.id.theme_detail_bg);
		callTerminal = findViewById(R.id.call_terminal);
		callLink = findViewById(R.id.call_link);
		downloadProgress = findViewById(R.id.download_progress);
		progressDesc = findViewById(R.id.progress_desc);
		avatar = findViewById(R.id.avata);
		callNumber = findViewById(R.id.call_number);
		nameText = findViewById(R.id.name);
		applyButton = findViewById(R.id.apply_btn);
		videoLayout = findViewById(R.id.video_layout);
		applyButton.setOnClickListener(this);
		applySuccessLayout = findViewById(R.id.apply_success_layout);
		applySuccessLayout.setActivity(this);
		this.loadingBar = findViewById(R.id.them_detail_loading);
		// The loading spinner runs until showLocalState or onDetailLoaded hides it.
		AnimationUtils.startScaleAnimation(this.loadingBar);
		this.defaultLayout = findViewById(R.id.detail_default_layout);
		this.errorText = findViewById(R.id.tv_error);
		this.errorText.setOnClickListener(this);
	}

	private void initData() {
		presenter = new ThemeDetailPresenter(this);
		permissionHelper = PermissionRequester.create(this);
		// Preview views stay hidden until showPreview or the default-theme path reveals them.
		hidePreviewViews();
		initVideoView();
		// 111111 is the id of the built-in default theme
		if (111111 == this.resourceId) {
			DebugFlags.verbose("NOVA", "no need to request theme detail");
			showLocalState();
		} else {
			presenter.loadDetail(resourceId);
		}
	}

	private void requestPermissions() {
		// Applying needs all five permissions and notification listener access; the denial
		// callbacks only log, leaving the button on "apply" for another try.
		permissionHelper.requestPermissions(new PermissionCallback() {

			@Override
			public void requestWithRationale(RequestAction action) {
			    if (null != action) {
			    	action.execute();
			    }
				LogUtils.log("vegeta", "onStart");
			}

			@Override
			public void onPermissionsRationale(String[] deniedPermissions) {

				LogUtils.log("vegeta", "onDenied");
			}

			@Override
			public void onPermissionsDenied(String[] alwaysDeniedPermissions) {

				LogUtils.log("vegeta", "onAlwaysDenied = " + Arrays.toString(alwaysDeniedPermissions));
			}

			@Override
			public void onPermissionsGranted(String[] grantedPermissions) {
				Log.i("vegeta", "onGranted! = " + Arrays.toString(grantedPermissions));
				// Without notification listener access, this opens its settings instead of
				// applying the theme.
				if (!PhoneUtils.isNotificationListenerEnabled(ThemeDetailActivity.this)) {
					PhoneUtils.openNotificationAccessSettings(ThemeDetailActivity.this);
				}else {
					presenter.applyTheme(resourceId);
				}
			}
		}, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
	}

	@Override
	public void onUnlockRequired() {
		hidePreviewViews();
		unlockView.setLockVisible(View.VISIBLE);
	}

	/**
	 * Not downloaded and locked: hand back to the presenter. Not downloaded and unlocked: download
	 * if the detail is usable, else show the retry text. Downloaded: show apply or using, then
	 * look up the local video.
	 */
	@Override
	public void updateApplyState(boolean hasDownloaded, boolean isUsing, boolean isLocked) {
		if (!hasDownloaded) {
			if (isLocked) {
				presenter.onViewReady();
			} else {
				// The error text is tappable; onClick hides it and reloads the detail.
				if  (null == detailBean || !detailBean.isAvalible()) {
					this.errorText.setVisibility(View.VISIBLE);
				} else {
					downloadProgress.setVisibility(View.VISIBLE);
					progressDesc.setVisibility(View.VISIBLE);
					presenter.downloadTheme(this, this.detailBean.getDetailInfo().getResourceUrl(), this.detailBean.getDetailInfo().getResourceId(), this);
				}
			}
		} else if (hasDownloaded && !isUsing) {
			progressDesc.setVisibility(View.GONE);
			downloadProgress.setVisibility(View.GONE);
			applyButton.setVisibility(View.VISIBLE);
			// onClick decides by comparing this label with the detail_apply and detail_using
			// strings, so the label text and the state must change together.
			applyButton.setText(this.getResources().getString(R.string.detail_apply));
			applyButton.setBackgroundResource(R.drawable.theme_detail_apply_btn_bg);
			presenter.findLocalVideo("" + resourceId);
		} else if (hasDownloaded && isUsing) {
			progressDesc.setVisibility(View.GONE);
			downloadProgress.setVisibility(View.GONE);
			applyButton.setVisibility(View.VISIBLE);
			applyButton.setText(this.getResources().getString(R.string.detail_using));
			applyButton.setBackgroundResource(R.drawable.theme_detail_using_btn_bg);
			presenter.findLocalVideo("" + resourceId);
		}
	}

	@Override
	public void showPreview(String linkUri, String terminalUri, String videoUri) {
		videoLayout.setVisibility(View.VISIBLE);
		playVideo(videoUri);
		callLink.setImageURI(Uri.parse(linkUri));
		AnimationUtils.startShakeAnimation(callLink);
		callTerminal.setImageURI(Uri.parse(terminalUri));
		// The static background is hidden once the video preview is visible.
		bgImage.setVisibility(View.GONE);
		showPreviewViews();
	}

	private void initVideoView() {
		videoView = new CallInVideoView(this);
		// The video view is added once here; playVideo only swaps its path.
		videoLayout.addView(videoView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void playVideo(String videoFile) {
		videoView.setVideoPath(videoFile);
		videoView.resume();
	}

	private void releaseVideo() {
		if (null != videoView) {
			videoView.pause();
		}
	}

	/**
	 * The built-in theme is drawn from local views with no download; every other id goes to the
	 * presenter with no detail.
	 */
	@Override
	public void showLocalState() {
		this.loadingBar.setVisibility(View.GONE);
		if (111111 == this.resourceId) {
			defaultLayout.setVisibility(View.VISIBLE);
			defaultLayout.removeAllViews();
			DefaultCallView overlay = new DefaultCallView(this, null);
			CallViewBase callView = new BallAnimatedCallView(this, overlay);
			defaultLayout.addView(callView.buildView());
			callView.setAnimating(true);
			this.showPreviewViews();
			AnimationUtils.startShakeAnimation(callLink);
			this.applyButton.setVisibility(View.VISIBLE);
			Prefs prefs = Prefs.create(getApplicationContext());
			CurrentThemeInfo currentTheme =  new CurrentThemeInfo(
					prefs.getString("flash_using_theme_info_key", CurrentThemeInfo.toJsonStr(ThemeDefaults.getDefaultCurrentTheme())));
			if (null != currentTheme && currentTheme.isAvalible()
					&& currentTheme.getResourceId() == this.resourceId) {
				this.applyButton.setText(this.getResources().getString(R.string.detail_using));
				this.applyButton.setBackgroundResource(R.drawable.theme_detail_using_btn_bg);
			} else {
				this.applyButton.setText(this.getResources().getString(R.string.detail_apply));
				this.applyButton.setBackgroundResource(R.drawable.theme_detail_apply_btn_bg);
			}
		} else {
			presenter.checkThemeState(getApplicationContext(), null, resourceId);
		}
	}

	@Override
	public void onThemeApplied(int resourceId, List<ThemeInfo> recommendData) {
		// Applying a theme also turns the flash feature on if it was off.
		if (!FlashSwitch.isFlashEnabled(this)) {
			FlashSwitch.enableFlash(this);
		}
		this.backButton.setVisibility(View.VISIBLE);
		this.applyButton.setBackgroundResource(R.drawable.theme_detail_using_btn_bg);
		this.applyButton.setText(this.getResources().getString(R.string.detail_using));
		ToastUtil.show(getApplicationContext(), "theme is using!", 1000);
		// Shows nothing if the rating dialog was already shown once.
		RecommendManager.getInstance().showIfThemeUsed(this);
		// The success panel appears only for a non-empty recommendation list.
		if (null != recommendData && recommendData.size() > 0) {
			this.applySuccessLayout.setVisibility(View.VISIBLE);
			applySuccessLayout.setDatas(recommendData);
		}
	}

	@Override
	public void onDetailLoaded(DetailBean detail) {
		this.loadingBar.setVisibility(View.GONE);
		this.detailBean = detail;
		// detail and its detail info must be non-null; both are dereferenced here.
		ImageLoader.getInstance(getApplicationContext()).load(bgImage,detail.getDetailInfo().getPreviewSmall());
		LogUtils.log("ThemeDetailActivity", "isFree() = " + detail.getDetailInfo().isFree());
		presenter.checkThemeState(getApplicationContext(), detailBean, resourceId);
	}

	private void hidePreviewViews() {
		callNumber.setVisibility(View.GONE);
		avatar.setVisibility(View.GONE);
		nameText.setVisibility(View.GONE);
		callLink.setVisibility(View.GONE);
		callTerminal.setVisibility(View.GONE);
	}

	private void showPreviewViews() {
		callNumber.setVisibility(View.VISIBLE);
		avatar.setVisibility(View.VISIBLE);
		nameText.setVisibility(View.VISIBLE);
		// A sample caller name is picked afresh on every call.
		nameText.setText(sampleNames[PhoneUtils.nextRandom(sampleNames.length)]);
		callLink.setVisibility(View.VISIBLE);
		callTerminal.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backButton)) {
			finish();
		} else if (v.equals(applyButton)
				&& applyButton.getText().equals(this.getResources().getString(R.string.detail_apply))) {
			// Only the apply label starts the permission flow; the using label just shows a toast.
			requestPermissions();
		} else if (v.equals(applyButton)
				&& applyButton.getText().equals(this.getResources().getString(R.string.detail_using))) {
			ToastUtil.show(getApplicationContext(), "theme is using!", 1000);
		} else if (v.equals(errorText)) {
			errorText.setVisibility(View.GONE);
			presenter.loadDetail(resourceId);
		}
	}

	@Override
	public void onProgress(int progress) {
		LogUtils.log("ThemeDetailActivity", "progress = " + progress);
		progressDesc.setText(getResources().getString(R.string.download_str) + "  " + progress + "%");
		downloadProgress.setProgress(progress);
	}

	@Override
	public void onFailed() {
		// The progress text is disabled; no retry is started here.
		progressDesc.setText("Failed!");
		progressDesc.setEnabled(false);
	}

	@Override
	public void onSucceed() {
		progressDesc.setText("Download Completed!");
		downloadProgress.setProgress(100);
		// The completion text stays for one second before the progress views give way to the apply
		// button.
		TaskExecutor.getInstance().postDelayed(new Runnable() {

			@Override
			public void run() {
				presenter.findLocalVideo("" + resourceId);
				progressDesc.setVisibility(View.GONE);
				downloadProgress.setVisibility(View.GONE);
				applyButton.setVisibility(View.VISIBLE);
				applyButton.setText(getResources().getString(R.string.detail_apply));
			}
		},1000L);
	}

	@Override
	public void onUnlockDismissed() {
		unlockView.setLockVisible(View.GONE);
		// The unlock is kept under the theme's id, which the grid and the next visit read.
		Prefs.create(getApplicationContext()).putBoolean("" + resourceId, true, true);
		// Nothing downloads if the detail has not loaded yet.
		if (null != this.detailBean) {
			downloadProgress.setVisibility(View.VISIBLE);
			progressDesc.setVisibility(View.VISIBLE);
			presenter.downloadTheme(this, detailBean.getDetailInfo().getResourceUrl(), detailBean.getDetailInfo().getResourceId(), this);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pauses the video and cancels any running download when the screen goes away.
		releaseVideo();
		presenter.cancelDownload();
	}
}
