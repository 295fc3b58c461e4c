package com.obviro.daemonsdk.cdaemon;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Knows the current process and keeps the configured pair running: each process of the pair
 * starts its own service and its peer's, which starts the peer's process.
 */
public class DaemonManager {

    private static final DaemonManager INSTANCE = new DaemonManager();

    private String processName;

    public static DaemonManager getInstance() {
        return INSTANCE;
    }

    /** The name of the process this code runs in, such as "&lt;package&gt;:process2". */
    public synchronized String getProcessName() {
        if (processName == null) {
            processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : readCmdline();
        }
        return processName;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) end++;
            return new String(buffer, 0, end, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public void start(Context context, ProcessPair pair) {
        ProcessPair.Process self = pair.find(getProcessName());
        if (self == null) {
            return;
        }
        startService(context, self);
        startService(context, pair.peerOf(self));
    }

    private static void startService(Context context, ProcessPair.Process process) {
        try {
            context.startService(new Intent().setComponent(new ComponentName(context, process.service)));
        } catch (RuntimeException e) {
            Log.w("Daemon", "cannot start " + process.service.getName() + ": " + e);
        }
    }
}
