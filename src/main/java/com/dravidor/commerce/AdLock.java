package com.dravidor.commerce;

import com.dravidor.util.AdLog;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Signals the end of one loader attempt; success stops further attempts, while an error lets the
 * next config run.
 */
public final class AdLock extends ReentrantLock {
    private boolean running = true;
    /** Set by a notify, cleared by the wait it ends, so a notify that comes first is not lost. */
    private boolean signaled = false;

    public boolean isContinue() {
        return running;
    }

    public synchronized void notifySuccess() {
        AdLog.debug("AdLock wait notifySuccess");
        running = false;
        signaled = true;
        notifyAll();
    }

    public synchronized void notifyError() {
        AdLog.warn("AdLock wait notifyError");
        signaled = true;
        notifyAll();
    }

    /**
     * The caller must hold this object's monitor. Returns once the attempt has reported success
     * or error, even when it reported before this call.
     */
    public void safeWait(){
        try {
            while (!signaled) {
                wait();
            }
            signaled = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            AdLog.error("AdLock wait error",e);
        }
    }
}
