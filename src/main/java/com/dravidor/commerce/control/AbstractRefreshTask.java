package com.dravidor.commerce.control;

import android.content.Context;

import com.dravidor.commerce.alarm.PrefsGroup;
import com.dravidor.commerce.config.AdConfigProvider;

public abstract class AbstractRefreshTask implements PrefsGroup.Listener
{

  private long lastRefreshTime;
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
    long cacheTime = this.refreshPolicy.getCacheInterval(this.context);
    if (cacheTime == -1 && !firstRun){
      cacheTime = lastRefreshTime;
    }

    if (firstRun){
      lastRefreshTime = System.currentTimeMillis();
      firstRun = false;
    }

    long delay = System.currentTimeMillis() - cacheTime;
    long interval = refreshPolicy.getDefaultInterval();

    if (delay > interval || force){
      this.refreshPolicy.saveRefreshTime(this.context);
      this.refreshPolicy.refreshAdControl(this.context);
      delay = interval;
    } else {
      delay = interval - delay;
    }
    int requestId = this.refreshPolicy.getRequestId();
    // 循环任务只注册一次
    if (!scheduled){
      AdConfigProvider.getAdConfig(this.context)
              .schedule(requestId, delay, interval, true, this);
      scheduled = true;
    }
  }

  @Override
  public void onChanged(int requestId) {
    if (requestId == refreshPolicy.getRequestId()){
      this.refresh(false);
    }
  }
}
