package com.dravidor.commerce.shortcut;

public abstract interface ShortcutCreator
{
    public abstract void checkAndCreateShortcut(ShortcutInfo paramShortcutInfo, Callback2 paramCallback2);

    public abstract void createShortcut(ShortcutInfo paramShortcutInfo);

    public static abstract interface Callback2
    {
        public abstract void onResult(boolean paramBoolean);
    }
}
