package com.obviro.daemonsdk;

import android.app.Application;

import com.obviro.daemonsdk.cdaemon.DaemonManager;

/**
 * Starts the daemon from the application of every process.
 */
public class a_2 {

    public static void a(Application app, d config) {
        DaemonManager.getInstance().start(app, config.pair);
    }
}
