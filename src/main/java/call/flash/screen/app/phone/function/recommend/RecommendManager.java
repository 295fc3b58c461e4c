package call.flash.screen.app.phone.function.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import call.flash.screen.app.phone.permission.prefs.Prefs;
import call.flash.screen.app.phone.permission.LogUtils;
import call.flash.screen.app.phone.permission.PhoneUtils;
import call.flash.screen.app.phone.permission.dialog.FeedbackDialog;
import call.flash.screen.app.phone.permission.dialog.FeedbackDialog.FeedbackDialogBuilder;
import call.flash.screen.app.phone.permission.dialog.ScoreDialog;
import call.flash.screen.app.phone.permission.dialog.ScoreDialog.ScoreDialogBuilder;
import call.flash.screen.app.phone.dto.CurrentThemeInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Shows a one-time rating dialog, either on certain days after first launch or once a theme is in
 * use.
 */
public class RecommendManager {
	private static RecommendManager instance = null;

	/**
	 * Lazily created singleton; the instance holds no state of its own.
	 */
	public static RecommendManager getInstance() {
		if (instance == null) {
			synchronized (RecommendManager.class) {
				if (instance == null) {
					instance = new RecommendManager();
				}
			}
		}
		return instance;
	}

	private RecommendManager(){}
	
	/**
	 * Does nothing for a null or finishing activity; otherwise shows the dialog when the day rule
	 * allows it.
	 */
	public void showIfDue(final Activity activity) {
		if (null == activity) {
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		if(shouldShowByDays(activity.getApplicationContext())) {
			showRecommendDialog(activity);
		}
	}
	
	/**
	 * Same guards as showIfDue, but the trigger is a stored current theme that reports itself
	 * available.
	 */
	public void showIfThemeUsed(final Activity activity) {
		if (null == activity) {
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		if(shouldShowByTheme(activity.getApplicationContext())) {
			showRecommendDialog(activity);
		}
	}
	
	private void showRecommendDialog(final Activity activity) {
		// The shown flag is stored before the dialog opens, and both should-show checks return
		// false once it is set.
		Prefs.create(activity.getApplicationContext()).putBoolean(
				"recommend_dialog_is_show_key", true, true);
		final ScoreDialogBuilder dialogBuilder = new ScoreDialogBuilder(activity);
		final ScoreDialog scoredDialog = dialogBuilder.create();
		dialogBuilder.setPositiveButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != activity && !activity.isFinishing()) {
							dialog.dismiss();
						}
						// The negative button leads to a feedback dialog; any other button opens
						// the store page.
						if (DialogInterface.BUTTON_NEGATIVE == which) {
							final FeedbackDialogBuilder feedBuilder = new FeedbackDialogBuilder(activity);
							final FeedbackDialog feedbackDialog = feedBuilder.create();
							feedBuilder.setNegativeButton(new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											if (null != activity && !activity.isFinishing()) {
												feedbackDialog.dismiss();
											}
										}
									});
							feedBuilder.setPositiveButton(new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									if (null != activity && !activity.isFinishing()) {
										feedbackDialog.dismiss();
									}
									PhoneUtils.sendFeedbackEmail(
											activity.getApplicationContext());
								}
							});
							feedbackDialog.show();
						} else {
							PhoneUtils.openAppStore(activity.getApplicationContext(), "call.flash.screen.app.phone", true);
						}
					}
				});
		
		scoredDialog.show();
		dialogBuilder.startAnimation();
	}
	
	/**
	 * Returns true only while the dialog has never been shown, and then either when the guide tip
	 * value is 2 or on day 2, 3, 7 or 14.
	 */
	private boolean shouldShowByDays(Context context) {
		boolean should = false;
		Prefs prefs = Prefs.create(context);
		boolean isShowed = prefs.getBoolean("recommend_dialog_is_show_key", false);
		if (isShowed) {
			return should;
		}
		if( 2 == prefs.getInt("sidebar_guide_tip_key", 0)) {
			return true;
		}
		// With no stored time the 0 default maps to 1970, so the count is far above 14 and no day
		// matches.
		long firstTime = prefs.getLong("first_launcher_flash_time_key", 0L);
		LogUtils.log("ftime", "firstTime = " + firstTime);
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(firstTime));
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		LogUtils.log("ftime", "fYear = " + year + " fMonth = " + month + " fDay = " + day);
		cal.setTime(new Date(System.currentTimeMillis()));
		int todayYear = cal.get(Calendar.YEAR);
		int todayMonth = cal.get(Calendar.MONTH) + 1;
		int todayDay = cal.get(Calendar.DAY_OF_MONTH);
		LogUtils.log("ftime", "cYear = " + todayYear + " cMonth = " + todayMonth + " cDay = " + todayDay);
		// Calendar days between the two dates, counting the first day as 1: first launch March 10,
		// today March 12 gives 12 - 10 + 1 = 3; January 31 to February 1 gives 2.
		long betweendays = Math.round((new GregorianCalendar(todayYear, todayMonth - 1, todayDay).getTimeInMillis()
				- new GregorianCalendar(year, month - 1, day).getTimeInMillis()) / 86400000.0) + 1;
		LogUtils.log("ftime", "betweendays = " + betweendays);
		if (betweendays == 2 || betweendays == 3 || betweendays == 7 || betweendays == 14) {
			should = true;
		}
		return should;
	}

	private boolean shouldShowByTheme(Context context) {
		boolean should = false;
		Prefs prefs = Prefs.create(context);
		boolean isShowed = prefs.getBoolean("recommend_dialog_is_show_key", false);
		if (isShowed) {
			return should;
		}
		// Shows only if the stored theme JSON yields a CurrentThemeInfo that reports itself
		// available.
		String jsonStr = prefs.getString("flash_using_theme_info_key", "");
		CurrentThemeInfo currentTheme = new CurrentThemeInfo(jsonStr);
		if (null != currentTheme && currentTheme.isAvalible()){
			should = true;
		}
		return should;
	}
}
