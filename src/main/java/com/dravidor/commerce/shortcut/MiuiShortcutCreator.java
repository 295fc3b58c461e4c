/*
 * Behaves exactly like BaseShortcutCreator, passing the context straight through.
 */
package com.dravidor.commerce.shortcut;

import android.content.Context;

public class MiuiShortcutCreator extends BaseShortcutCreator
{
    public MiuiShortcutCreator(Context context)
    {
        super(context);
    }
}
