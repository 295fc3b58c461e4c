/*
 * Entry point for the buy-channel module. init sets up the tracker and the cache with the
 * configured limit, then syncs the user type on a background task. The static getters reach the
 * data through the BuyChannelStore singleton.
 */
package com.obviro.buychannel;

import android.app.Application;
import android.content.Context;

import com.dravidor.commerce.task.TaskExecutor;
import com.obviro.buychannel.bean.BuyChannelRecord;
import com.obviro.buychannel.session.UserTypeSyncer;

public class BuyChannelManager {

	public static void init(final Application app, final BuyChannelConfig config) {
	    BuyChannelTracker.getInstance().init(app, config);
		CacheInitializer.init(config.limit,app);
		// This runs after tracker and cache setup and off the calling thread, so init returns
		// without waiting for the sync.
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				UserTypeSyncer.getInstance(app).syncUserType();
			}
		});
	}
	
	/**
	 * 获得缓存中的买量用户信息
	 */
	public static BuyChannelRecord getBuyChannelBean(Context context) {
		return BuyChannelStore.getInstance(context).getBuyChannelBean();
	}
	
	public static void addListener(Context context,BuyChannelListener listener) {
		BuyChannelStore.getInstance(context).addListener(listener);
	}
	
}
