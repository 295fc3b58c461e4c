/*
 * Stand-in for MoPub (an ad service that can't be had here): its logging and checks, and an image loader that draws a placeholder picture instead of fetching one.
 */
package com.mopub.common;

import android.util.Log;

public final class Preconditions {

    public static final class NoThrow {
        /** Whether the object is non-null; a null one is logged with the message. */
        public static boolean checkNotNull(Object object, String message) {
            if (object == null) {
                Log.w("MoPub", message);
                return false;
            }
            return true;
        }
    }
}
