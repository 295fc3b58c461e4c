/*
 * Binds the refresh timing to the ad config. The last refresh time lives in AdConfigManager, the
 * alarm request id is fixed at 1 and the interval is AdConstants.SHORT_CACHE_MILLIS. A refresh
 * runs AdConfigFetcher.requestAdControl on the TaskExecutor, not on the calling thread.
 */
package com.dravidor.commerce.control;

import android.content.Context;

import com.dravidor.commerce.AdConstants;
import com.dravidor.commerce.config.AdConfigManager;
import com.dravidor.commerce.task.TaskExecutor;

public class AdRefreshPolicy implements RefreshPolicy {
  @Override
  public long getSavedRefreshTime(Context context) {
    return AdConfigManager.getInstance(context).getSaveTime();
  }

  @Override
  public void saveRefreshTime(Context context) {
    AdConfigManager.getInstance(context).setSaveTime(
        System.currentTimeMillis());
  }

  @Override
  public int getRequestId() {
    // AbstractRefreshTask.onAlarm refreshes only for this id, so another policy sharing the alarm
    // action needs a different one.
    return 1;
  }

  @Override
  public void refreshAdControl(final Context context) {
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        AdConfigFetcher.getInstance(context).requestAdControl();
      }
    });
  }

  @Override
  public long getDefaultInterval() {
    return AdConstants.SHORT_CACHE_MILLIS;
  }
}
