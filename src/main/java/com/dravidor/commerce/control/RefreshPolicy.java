/*
 * Supplies the saved time, request id, interval and fetch action that AbstractRefreshTask needs to
 * time its refreshes.
 */
package com.dravidor.commerce.control;

import android.content.Context;

public interface RefreshPolicy
{

  /**
   * 上次保存的刷新时间
   *
   * @return -1 时使用首次运行的时间
   */
  long getSavedRefreshTime(Context context);

  void saveRefreshTime(Context context);

  int getRequestId();

  void refreshAdControl(Context context);

  long getDefaultInterval();
}
