package call.flash.screen.app.phone.function.detail;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import call.flash.screen.app.phone.R;
import call.flash.screen.app.phone.function.ad.AdPlacements;
import call.flash.screen.app.phone.function.ad.InterstitialAdManager;
import call.flash.screen.app.phone.permission.LogUtils;

import com.obviro.libwifibar.wifistate.WifiStateUtil;

// unlock logic
public class UnlockView implements View.OnClickListener, InterstitialAdManager.AdCloseListener {
    private Activity activity = null;
    private UnlockDismissListener listener = null;
    private LinearLayout unlockButton = null;
    private View lockView = null;

    public interface UnlockDismissListener {
        void onUnlockDismissed();
    }

    /**
     * Wraps the lock overlay; the unlock button is looked up on the activity, not inside lockView.
     */
    public UnlockView(Activity activity, View lockView, UnlockDismissListener listener) {
        this.activity = activity;
        this.lockView = lockView;
        this.listener = listener;
        bindViews();
    }

    private void bindViews() {
        this.unlockButton = activity.findViewById(R.id.unlock_btn);
        unlockButton.setOnClickListener(this);
    }

    public void setLockVisible(int visible) {
        this.lockView.setVisibility(visible);
        if (visible == View.VISIBLE) {
            // Showing the lock preloads the interstitial for placement 2036 and registers this
            // object for its close event.
            InterstitialAdManager.loadInterstitial(AdPlacements.positionKey(2036), this);
        }
    }

    @Override
    public void onAdClosed() {
        lockView.setVisibility(View.GONE);
        if (null != this.listener) {
            listener.onUnlockDismissed();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a network, only a retry toast appears and the lock stays up.
        if (null != activity && !WifiStateUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity,activity.getString(R.string.try_again), Toast.LENGTH_LONG).show();
        } else {
            boolean show = InterstitialAdManager.showInterstitial();
            LogUtils.log("DetailUnlockView", "showAd = " + show);
            // If no ad is shown the lock is lifted at once; otherwise onAdClosed lifts it and
            // notifies the listener.
            if (!show) {
                lockView.setVisibility(View.GONE);
                if (null != this.listener) {
                    listener.onUnlockDismissed();
                }
            }
        }
    }
}
