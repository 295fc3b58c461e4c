/*
 * Contract for creating home-screen shortcuts; checkAndCreateShortcut reports its outcome through
 * Callback.onResult.
 */
package com.dravidor.commerce.shortcut;

public interface ShortcutCreator
{
    void checkAndCreateShortcut(ShortcutInfo shortcutInfo, Callback callback);

    void createShortcut(ShortcutInfo shortcutInfo);

    interface Callback
    {
        void onResult(boolean success);
    }
}
