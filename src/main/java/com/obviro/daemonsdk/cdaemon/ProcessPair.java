package com.obviro.daemonsdk.cdaemon;

import android.app.Service;
import android.content.BroadcastReceiver;

/**
 * The two processes that keep each other alive: the persistent one and its daemon.
 */
public class ProcessPair {

    /** One process of the pair: its name and the service and receiver that run in it. */
    public static class Process {
        final String processName;
        final Class<? extends Service> service;
        final Class<? extends BroadcastReceiver> receiver;

        public Process(String processName, Class<? extends Service> service, Class<? extends BroadcastReceiver> receiver) {
            this.processName = processName;
            this.service = service;
            this.receiver = receiver;
        }
    }

    final Process persistent;
    final Process daemon;

    public ProcessPair(Process persistent, Process daemon) {
        this.persistent = persistent;
        this.daemon = daemon;
    }

    /** The process of the pair with this name, or null. */
    Process find(String processName) {
        if (persistent.processName.equals(processName)) return persistent;
        if (daemon.processName.equals(processName)) return daemon;
        return null;
    }

    /** The other process of the pair. */
    Process peerOf(Process process) {
        return process == persistent ? daemon : persistent;
    }
}
