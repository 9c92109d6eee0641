/*
 * CountDownTimer used only for its finish: onFinish clears the running flag and tells the
 * scrubber, which resets the scroll, while onTick does nothing.
 */
package com.bridato.syncdrive.android.ui.scrollingscrubber;

import android.os.CountDownTimer;

import com.minonia.android.util.Logger2;

public final class HideTimer extends CountDownTimer {

    Logger2 logger;
    ScrubberTouchListener scrubber;
    /**
     * Kept by hand because CountDownTimer exposes no running state. startHideTimer sets it to
     * true, and cancelHideTimer or onFinish sets it to false.
     */
    private boolean running;

    public final boolean isRunning() {
        return this.running;
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    public HideTimer(long millisUntilFinished, long countDownInterval) {
        super(millisUntilFinished, countDownInterval);
    }

    @Override
    public final void onFinish() {
        this.running = false;
        this.logger.debug("f", "onFinish .called ", new Object[0]);
        if (this.scrubber != null) {
            this.scrubber.onHideTimerFinished();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
