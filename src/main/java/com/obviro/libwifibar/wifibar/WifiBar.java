/*
 * A frame layout that, once added to a parent, runs a staged Wi-Fi check on a background thread
 * and then shows a live traffic rate. The check thread posts messages to a handler bound to the
 * thread that built the view. Each step is sent first with no object, which starts a spinning
 * loading icon, and again with a Boolean, which shows a tick or cross. The final status message
 * picks a NetWorkStatus and informs the listener. Unless the check failed, it also starts a timer
 * that posts the byte rate every five seconds, while a failure removes the bar after 1.5 seconds.
 */
package com.obviro.libwifibar.wifibar;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravidor.util.DebugFlags;
import com.obviro.libwifibar.R;
import com.obviro.libwifibar.wifistate.WifiStateUtil;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class WifiBar extends FrameLayout {

	/**
	 * Message codes for the handler; the status message carries a NetWorkStatus code in arg1, and
	 * the speed message carries a "speed" string in its Bundle.
	 */
	private static final int MSG_WIFI_CHECKING = 0x10;
	private static final int MSG_WIFI_CHECKED_CONNECTED = 0x11;
	private static final int MSG_WIFI_CHECKED_AVAILABLE = 0x12;
	private static final int MSG_WIFI_CHECKED_ENCRYPTION = 0x13;
	private static final int MSG_WIFI_CHECKED_STATUS = 0x14;
	private static final int MSG_WIFI_INTERNET_NO = 0x15;
	private static final int MSG_WIFI_SPEED_NOW = 0x16;

	private RotateAnimation anim;
	private TextView statusText, stepDescText;
	private ScaleAnimation scaleAnimation;
	private ViewGroup parentView;
	private View backgroundView;
	private ImageView loadingIcon, animIcon;
	private CheckThread checkThread;
	private Handler handler;
	private TimerTask speedTask;
	private Timer speedTimer;

	/**
	 * Baseline of total received plus sent bytes, taken when the view is built; each speed sample
	 * replaces it, so the first sample covers the time since construction rather than five
	 * seconds.
	 */
	private long lastSpeedBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
	private StatusListener statusListener;
	/**
	 * Set once the check ends in success or risk, so onVisibilityChanged can restart the timer
	 * when the view reappears; stopTasks clears it.
	 */
	private boolean inSpeeding;
	private DecimalFormat df = new DecimalFormat("0.00");

	public WifiBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WifiBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.view_wifi_bar, this);
		handler = new InternalHandler(this);
		initViews();
	}

	private void initViews() {

		// The background grows from nothing to 120 percent, pivoting on its horizontal centre and
		// top edge, and accelerates and repeats every 750 ms while a check runs.
		scaleAnimation = new ScaleAnimation(0f, 1.2f, 0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0f);
		scaleAnimation.setDuration(750);
		scaleAnimation.setInterpolator(new AccelerateInterpolator());
		scaleAnimation.setRepeatCount(Animation.INFINITE);

		// Spins the loading icon one full turn every 500 ms about its centre.
		anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(500);
		anim.setRepeatCount(Animation.INFINITE);
		animIcon = (ImageView) findViewById(R.id.iv_left_top);
		loadingIcon = (ImageView) findViewById(R.id.iv_loading);
		statusText = (TextView) findViewById(R.id.tv_status_info);
		stepDescText = (TextView) findViewById(R.id.tv_step_desc);
		backgroundView = findViewById(R.id.iv_background);
		findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WifiBar.this.dismiss();
			}
		});
	}

	public void setCheckedListener(StatusListener listener) {
		statusListener = listener;
	}

	/** Shows the bar in the parent and starts the check; dismiss takes it out again. */
	public void show(ViewGroup parent) {
		parentView = parent;
		parent.addView(this);
		// A Thread can start only once, so each show builds a new one; the short delay precedes
		// each probe and the long one separates steps, so every step stays visible.
		checkThread = new CheckThread();
		checkThread.shortDelayMs = 300;
		checkThread.longDelayMs = 600;
		checkThread.start();
	}

	public void dismiss() {
		// parentView is still null if show was never called; stopTasks runs either way.
		if (parentView != null) {
			parentView.removeView(this);
		}
		stopTasks();
		DebugFlags.info("WIFIBAR", "bar dismiss");
	}

	private void stopTasks() {
		backgroundView.clearAnimation();
		loadingIcon.clearAnimation();
		hideBackground();
		if (checkThread != null) {
			// Interrupting ends the current sleep early; sleepFor catches the exception, so run
			// continues with its next step.
			checkThread.interrupt();
			checkThread = null;
		}
		if (speedTimer != null) {
			speedTimer.cancel();
			speedTimer = null;
		}
		inSpeeding = false;
	}

	private void showBackground() {
		backgroundView.setVisibility(View.VISIBLE);
		backgroundView.startAnimation(scaleAnimation);
	}

	private void hideBackground() {
		backgroundView.clearAnimation();
		backgroundView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopTasks();
	}

	/**
	 * Ends the spinner and shows a tick for true, a cross for false.
	 */
	private void setLoadingResult(boolean result) {
		loadingIcon.clearAnimation();
		loadingIcon.setImageResource(result ? R.drawable.ic_bubble_ok : R.drawable.ic_bubble_close);
	}

	private void setStatusText(String text) {
		statusText.setText(text);
	}

	/**
	 * msg is a string resource id; with animate the spinner restarts on the loading image,
	 * otherwise the icon is hidden if it is showing.
	 */
	private void updateStepDesc(int msg, boolean animate) {
		stepDescText.setText(msg);
		if (animate) {
			loadingIcon.clearAnimation();
			loadingIcon.setImageResource(R.drawable.ic_bubble_loading);
			loadingIcon.startAnimation(anim);
			loadingIcon.setVisibility(View.VISIBLE);
		} else if (loadingIcon.getVisibility() == VISIBLE) {
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives the code CheckThread put in arg1. Success and risk both switch the icon to the
	 * speed image and start the speed timer, failure only shows its text, and every case then
	 * reaches notifyStatus.
	 */
	private void applyStatusCode(int status) {
		hideBackground();
		NetWorkStatus networkStatus = NetWorkStatus.fromCode(status);
		switch (networkStatus) {
		case STATUS_SUCCEED:
			inSpeeding = true;
			animIcon.setImageResource(R.drawable.ic_speed);

			startSpeedTimer();
			updateStepDesc(R.string.check_wifi_succeed, false);
			break;
		case STATUS_FAILED:
			updateStepDesc(R.string.check_wifi_failed, false);
			break;
		case STATUS_ON_RISK:
			inSpeeding = true;
			animIcon.setImageResource(R.drawable.ic_speed);

			startSpeedTimer();
			updateStepDesc(R.string.check_wifi_on_risk, false);
			break;
		}
		notifyStatus(networkStatus);
	}

	private void notifyStatus(NetWorkStatus status) {
		hideBackground();
		if (statusListener != null) {
			statusListener.onStatusChanged(this, status);
		}
		// A failed check removes the bar 1.5 seconds later through the handler.
		if (status == NetWorkStatus.STATUS_FAILED) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					DebugFlags.debug("WIFIBAR", "failed dismiss");
					dismiss();
				}
			}, 1500L);
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Becoming visible restarts sampling only after a successful or risky check; any other
		// visibility stops the timer but leaves inSpeeding set.
		if (visibility == VISIBLE) {
			if (inSpeeding) {
				startSpeedTimer();
			}
		} else {
			if (speedTimer != null) {
				speedTimer.cancel();
				speedTimer = null;
			}
		}
	}

	private void startSpeedTimer() {
		// The Timer runs on its own thread, so the task only samples and posts the text, and the
		// handler sets it on the view.
		speedTask = new TimerTask() {
			@Override
			public void run() {
				String curSpeed = getCurSpeed();
				Message msg = handler.obtainMessage();
				msg.what = MSG_WIFI_SPEED_NOW;
				Bundle b = new Bundle();
				b.putString("speed", curSpeed);
				msg.setData(b);
				msg.sendToTarget();
			}
		};
		speedTimer = new Timer();
		// First sample is taken at once, then every 5000 ms, the interval getCurSpeed divides by.
		speedTimer.schedule(speedTask, 0, 5000);
	}

	private String getCurSpeed() {
		String curSpeed = null;
		long nowSpeedBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
		long gapSpeedBytes = nowSpeedBytes - lastSpeedBytes;
		// Byte gap is spread over the 5000 ms between samples. Example: 10,485,760 bytes gives
		// 2,097,152 per second, shown as "2.00MB/s". 5,120,000 bytes gives 1,024,000, shown as
		// "1000.00KB/s".
		double speed = (gapSpeedBytes * 1000L) / 5000.0;
		lastSpeedBytes = nowSpeedBytes;
		// Rates of at least 1,048,576 bytes per second are shown in MB/s, anything lower in KB/s.
		if (speed >= 1024 * 1024) {// MB/S
			speed = speed / 1024 / 1024;
			curSpeed = df.format(speed) + "MB/s";
		} else {// KB/S
			speed = speed / 1024;
			curSpeed = df.format(speed) + "KB/s";
		}
		return curSpeed;
	}

	/**
	 * Static and holding the bar only weakly, so queued or delayed messages do not keep a removed
	 * bar alive; once the bar is collected, messages are dropped.
	 */
	private static class InternalHandler extends Handler {
		private WeakReference<WifiBar> barRef;

		public InternalHandler(WifiBar bar) {
			barRef = new WeakReference<WifiBar>(bar);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (barRef.get() != null) {
				WifiBar bar = barRef.get();
				switch (msg.what) {
				// The first checking message, with no object, resets the text to the default name
				// and starts the background; the second carries whether Wi-Fi is enabled.
				case MSG_WIFI_CHECKING:
					if (msg.obj == null) {
						bar.showBackground();
						bar.statusText.setText(R.string.wifi_default_name);
					}
					handleCheckStep(msg.obj, R.string.check_wifi_connect);
					break;
				case MSG_WIFI_CHECKED_CONNECTED:
					handleCheckStep(msg.obj, R.string.check_wifi_connect);
					// Only the connected message carrying true replaces the status text with the
					// SSID.
					if (msg.obj != null && (Boolean) msg.obj) {
						bar.setStatusText(WifiStateUtil.getCurrentSsid(bar.getContext()));
					}
					break;
				case MSG_WIFI_CHECKED_AVAILABLE:
					handleCheckStep(msg.obj, R.string.check_wifi_available);
					break;
				case MSG_WIFI_CHECKED_ENCRYPTION:
					handleCheckStep(msg.obj, R.string.check_wifi_encryption);
					break;
				case MSG_WIFI_CHECKED_STATUS:
					bar.applyStatusCode(msg.arg1);
					break;
				case MSG_WIFI_SPEED_NOW:
					// Each sample overwrites the status text, replacing the SSID.
					String speedString = "Speed " + msg.getData().getString("speed");
					bar.setStatusText(speedString);
					break;
				default:
					break;
				}
			}
		}

		/**
		 * A null obj starts the step's spinner and description; a Boolean ends it with a tick or
		 * cross.
		 */
		private void handleCheckStep(Object obj, int msg) {
			WifiBar bar = barRef.get();
			if (bar == null) {
				return;
			}

			if (obj == null) {
				bar.updateStepDesc(msg, true);
			} else {
				bar.setLoadingResult((Boolean) obj);
			}
		}
	}

	/**
	 * An inner class, so handler and getContext come from the enclosing bar; show sets both delays
	 * before start.
	 */
	private class CheckThread extends Thread {

		private long shortDelayMs;

		private long longDelayMs;

		@Override
		public void run() {
			// Each step's empty message must precede its Boolean message, because the empty one
			// sets the spinner and description and the Boolean one replaces the spinner with the
			// result.
			handler.sendEmptyMessage(MSG_WIFI_CHECKING);
			boolean checkedEnabled = WifiStateUtil.isWifiEnabled(getContext());
			handler.obtainMessage(MSG_WIFI_CHECKING, checkedEnabled).sendToTarget();
			handler.sendEmptyMessage(MSG_WIFI_CHECKED_CONNECTED);

			sleepFor(shortDelayMs);

			boolean checkedConnected = WifiStateUtil.isConnectedToWifi(getContext());
			// When not on Wi-Fi, the remaining steps use general network availability and the
			// method ends here.
			if (!checkedConnected) {
				checkWithoutWifi(WifiStateUtil.isNetworkAvailable(getContext()));
				return;
			}

			handler.obtainMessage(MSG_WIFI_CHECKED_CONNECTED, checkedConnected).sendToTarget();

			sleepFor(longDelayMs);
			handler.sendEmptyMessage(MSG_WIFI_CHECKED_AVAILABLE);

			sleepFor(shortDelayMs);
			boolean checkedUsable = WifiStateUtil.isWifiUsable(getContext());
			handler.obtainMessage(MSG_WIFI_CHECKED_AVAILABLE, checkedUsable).sendToTarget();

			sleepFor(longDelayMs);
			handler.sendEmptyMessage(MSG_WIFI_CHECKED_ENCRYPTION);
			sleepFor(shortDelayMs);
			boolean checkedSecured = WifiStateUtil.isCurrentNetworkSecured(getContext());
			handler.obtainMessage(MSG_WIFI_CHECKED_ENCRYPTION, checkedSecured).sendToTarget();

			int status;
			// Unusable gives failed (0) whatever the security; usable and secured gives succeed
			// (2), usable but open gives risk (1).
			if (checkedUsable) {
				status = checkedSecured ? NetWorkStatus.STATUS_SUCCEED.getCode()
						: NetWorkStatus.STATUS_ON_RISK.getCode();
			} else {
				status = NetWorkStatus.STATUS_FAILED.getCode();
			}
			// The final pause lets the encryption result show before the status message ends the
			// check.
			sleepFor(longDelayMs);
			Message msgStatus = handler.obtainMessage(MSG_WIFI_CHECKED_STATUS);
			msgStatus.arg1 = status;
			msgStatus.sendToTarget();
		}

		// Reports the remaining steps when not on Wi-Fi, using general network availability as the result
		private void checkWithoutWifi(boolean available) {
			sleepFor(longDelayMs);
			handler.sendEmptyMessage(MSG_WIFI_CHECKED_AVAILABLE);
			sleepFor(shortDelayMs);
			handler.obtainMessage(MSG_WIFI_CHECKED_AVAILABLE, available).sendToTarget();
			if (!available) {
				handler.sendEmptyMessage(MSG_WIFI_INTERNET_NO);
			}
			sleepFor(longDelayMs);
			handler.sendEmptyMessage(MSG_WIFI_CHECKED_ENCRYPTION);
			sleepFor(shortDelayMs);
			handler.obtainMessage(MSG_WIFI_CHECKED_ENCRYPTION, available).sendToTarget();
			sleepFor(longDelayMs);
			Message msgStatus = handler.obtainMessage(MSG_WIFI_CHECKED_STATUS);
			msgStatus.arg1 = available ? NetWorkStatus.STATUS_SUCCEED.getCode()
					: NetWorkStatus.STATUS_FAILED.getCode();
			msgStatus.sendToTarget();
		}

		/**
		 * An interrupt is caught and printed, so the calling step goes on without the full delay.
		 */
		private void sleepFor(long ms) {
			try {
				sleep(ms);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
