/*
 * Turns off one of this app's manifest components through PackageManager.
 */
package com.dravidor.commerce.shortcut.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ComponentUtils
{
  private static String[] cachedNames = null;

  /**
   * 禁用指定组件
   * @param context 应用程序 Context 对象
   * @param cls 类名
   */
  public static void disableComponent(Context context,
                                      @SuppressWarnings("rawtypes") Class cls)
  {
    PackageManager pm = context.getPackageManager();
    ComponentName cn = new ComponentName(context, cls);

    // Only the default or enabled state is switched to disabled, and an already disabled component
    // is left as is. DONT_KILL_APP keeps the running process alive after the change.
    int componentStatus = pm.getComponentEnabledSetting(cn);
    if (componentStatus == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            || componentStatus == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
    {
      pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
              PackageManager.DONT_KILL_APP);
    }
  }


}
