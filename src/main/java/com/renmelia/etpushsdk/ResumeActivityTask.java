/*
 * Blocks until ETPush's pause latch is released, then starts the resume thread it was given.
 */
package com.renmelia.etpushsdk;

import com.renmelia.etpushsdk.util.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/*
 * Runnable task that waits for activityPaused() to finish before starting the resume thread.
 */
final class ResumeActivityTask implements Runnable {

    final Thread thread;

    ResumeActivityTask(final Thread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        try {
            Logger.debug("~!ETPush", "Waiting for activityPaused() to finish");
            // Waits at most 25 seconds; on timeout the ETException is caught and logged, and the
            // thread is never started.
            final boolean isFinished = ETPush.activityPausedLatch.await(25000, TimeUnit.MILLISECONDS);
            if (!isFinished) {
                throw new ETException("ETPush activityResumed() timed out waiting for state change.");
            } else {
                Logger.debug("~!ETPush", "activityPaused() finished.  So continue with resuming activity.");
                // A fresh latch with a count of 1 is installed before the thread starts, so the
                // next pause/resume cycle has to wait again.
                ETPush.activityPausedLatch = new CountDownLatch(1);
                this.thread.start();
            }
        } catch (InterruptedException | ETException ex) {
            Logger.error("~!ETPush", ex.getMessage(), ex);
        }
    }
}
