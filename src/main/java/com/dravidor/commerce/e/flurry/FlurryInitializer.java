/*
 * Starts the Flurry SDK with the app id read from AdConfigManager under the key "cfgs_yahoo_id". A
 * failed read is printed and treated as empty, and an empty id skips start-up. The static appId is
 * reset to "" on each call and keeps the last value read.
 */
package com.dravidor.commerce.e.flurry;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dravidor.util.AdLog;
import com.dravidor.util.DebugFlags;
import com.dravidor.commerce.config.AdConfigManager;
import com.flurry.android.FlurryAgent;

public class FlurryInitializer {
	public static String appId ="";
	public static void initialize(final Context context) {
		AdConfigManager manager = AdConfigManager.getInstance(context);
		appId = "";
		try {
			appId = manager.getString("cfgs_yahoo_id");
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		AdLog.info("yahoo sAppid :" +appId);
		if (TextUtils.isEmpty(appId)) {
			AdLog.error("yahoo sAppid is empty!");
			return;
		}
		// SDK logging follows DebugFlags, uncaught exceptions are captured, log level is VERBOSE,
		// and the continue-session time is 10 ms.
		new FlurryAgent.Builder()
				// 是否输出日志
				.withLogEnabled(DebugFlags.isEnabled())
				// 捕获未处理的异常
				.withCaptureUncaughtExceptions(true)
				.withContinueSessionMillis(10)
				// 日志级别
				.withLogLevel(Log.VERBOSE)
				.build(context, appId);
	}
}
