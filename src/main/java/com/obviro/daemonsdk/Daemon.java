package com.obviro.daemonsdk;

import android.app.Application;

import com.obviro.daemonsdk.cdaemon.DaemonManager;

/**
 * Starts the daemon from the application of every process.
 */
public class Daemon {

    public static void start(Application app, DaemonConfig config) {
        DaemonManager.getInstance().start(app, config.pair);
    }
}
