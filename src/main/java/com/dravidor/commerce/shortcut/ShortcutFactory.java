/*
 * Picks a shortcut creator from the device: two manufacturer checks and a system property check,
 * falling back to BaseShortcutCreator. The first match wins, so a device passing several checks
 * gets the earliest one.
 */
package com.dravidor.commerce.shortcut;

import android.content.Context;

import com.dravidor.commerce.shortcut.system.RomUtils;

public class ShortcutFactory
{
    public static ShortcutCreator create(Context context)
    {
        if (RomUtils.isHuawei()) {
            return new HuaweiShortcutCreator(context);
        }
        // isMiui starts a getprop process, so it costs far more than the manufacturer string
        // checks.
        if (RomUtils.isMiui()) {
            return new MiuiShortcutCreator(context);
        }

        if (RomUtils.isLg()) {
            return new LgShortcutCreator(context);
        }
        return new BaseShortcutCreator(context);
    }
}
