/*
 * Returns the absolute path of the internal files directory of the app the context belongs to.
 */
package com.dravidor.utils;

import android.content.Context;

public class StorageUtils {

    /** The app's private files folder, which needs no storage permission. */
    public static String getBasePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
