package com.dravidor.commerce;

import com.dravidor.util.AdLog;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Signals the end of one loader attempt; success stops further attempts, while an error lets the
 * next config run.
 */
public final class AdLock extends ReentrantLock {
    private boolean running = true;

    public boolean isContinue() {
        return running;
    }

    public synchronized void notifySuccess() {
        AdLog.debug("AdLock wait notifySuccess");
        running = false;
        notifyAll();
    }

    public synchronized void notifyError() {
        AdLog.warn("AdLock wait notifyError");
        notifyAll();
    }

    /**
     * The caller must hold this object's monitor.
     */
    public void safeWait(){
        try {
            wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
            AdLog.error("AdLock wait error",e);
        }
    }
}
