/*
 * Behaves exactly like BaseShortcutCreator, passing the context straight through.
 */
package com.dravidor.commerce.shortcut;

import android.content.Context;

public class LgShortcutCreator extends BaseShortcutCreator
{
    public LgShortcutCreator(Context context)
    {
        super(context);
    }
}
