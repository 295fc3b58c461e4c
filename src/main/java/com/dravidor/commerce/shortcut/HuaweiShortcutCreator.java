/*
 * A shortcut creator that adds nothing to BaseShortcutCreator; it only passes the context on.
 */
package com.dravidor.commerce.shortcut;

import android.content.Context;

public class HuaweiShortcutCreator extends BaseShortcutCreator
{
    public HuaweiShortcutCreator(Context context)
    {
        super(context);
    }
}
