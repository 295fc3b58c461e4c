/*
 * Decides when a config refresh is due and arms one repeating alarm that keeps calling back into
 * it. refresh compares the time saved by the RefreshPolicy with the policy's interval. When no
 * time is saved, it falls back to the first-run time kept in memory. It fetches through the policy
 * when the interval has passed or force is set, and schedules the alarm only on the first call.
 * onAlarm re-enters refresh without force, but only for the policy's own request id.
 */
package com.dravidor.commerce.control;

import android.content.Context;

import com.dravidor.commerce.alarm.AlarmAction;
import com.dravidor.commerce.config.AdConfigProvider;

public abstract class AbstractRefreshTask implements AlarmAction.Listener
{

  private long lastRefreshTime;
  /**
   * Makes the first call record its time in lastRefreshTime, which later calls use whenever the
   * policy still reports -1.
   */
  private boolean firstRun = true;
  private boolean paused = false;
  private boolean scheduled;

  protected Context context;
  private final RefreshPolicy refreshPolicy;

  public AbstractRefreshTask(Context context,
                             RefreshPolicy refreshPolicy)
  {
    this.context = context;
    this.refreshPolicy = refreshPolicy;
  }

  public void refresh(boolean force)
  {
    // A saved value of -1 on the first call stays -1, so delay becomes now + 1, which is larger
    // than any ordinary interval and forces a fetch.
    long savedTime = this.refreshPolicy.getSavedRefreshTime(this.context);
    if (savedTime == -1 && !firstRun){
      savedTime = lastRefreshTime;
    }

    if (firstRun){
      lastRefreshTime = System.currentTimeMillis();
      firstRun = false;
    }

    long delay = System.currentTimeMillis() - savedTime;
    long interval = refreshPolicy.getDefaultInterval();

    if (delay > interval || force){
      this.refreshPolicy.saveRefreshTime(this.context);
      this.refreshPolicy.refreshAdControl(this.context);
      // After a fetch the first alarm fires a full interval later; otherwise it fires when the
      // remainder runs out, e.g. interval 60000 with 45000 elapsed gives 15000.
      delay = interval;
    } else {
      delay = interval - delay;
    }
    int requestId = this.refreshPolicy.getRequestId();
    // 循环任务只注册一次
    if (!scheduled){
      AdConfigProvider.getAlarmAction(this.context)
              .schedule(requestId, delay, interval, true, this);
      scheduled = true;
    }
  }

  @Override
  public void onAlarm(int requestId) {
    // Alarms carrying any other request id are ignored.
    if (requestId == refreshPolicy.getRequestId()){
      this.refresh(false);
    }
  }
}
