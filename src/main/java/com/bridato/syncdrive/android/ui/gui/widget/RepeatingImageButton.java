/*
 * After a long press, reports ticks to the attached MusicControlsView: one as soon as the posted
 * runnable runs, then one every 400 ms while the button stays pressed, each with the milliseconds
 * since the long press and a running count from 0. Releasing or cancelling removes the pending
 * tick and sends a last report with count -1.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * A button that repeatedly notifies its music controls while it is held down after a long press.
 */
@SuppressLint("AppCompatCustomView")
public class RepeatingImageButton extends ImageButton
        implements View.OnLongClickListener {

    private MusicControlsView controls;
    private int repeatCount;
    private long pressStartTime;
    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public final void run() {
            tickRepeat(RepeatingImageButton.this);
            // The chain ends once the button is no longer pressed.
            if (isPressed()) {
                postDelayed(this, 400L);
            }
        }
    };

    public RepeatingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setLongClickable(true);
        setOnLongClickListener(this);
    }

    static void tickRepeat(RepeatingImageButton button) {
        button.notifyRepeat(false);
    }

    private void notifyRepeat(boolean lastRepeat) {
        if (controls != null) {
            final long elapsed = SystemClock.elapsedRealtime() - pressStartTime;
            // Post-increment, so ticks report 0, 1, 2 and so on; -1 marks the release report.
            int rptCount = lastRepeat ? -1 : repeatCount++;
            controls.seekOnRepeat(this, elapsed, rptCount);
        }
    }

    public final void setControls(MusicControlsView controls) {
        this.controls = controls;
    }

    @Override
    public final boolean onLongClick(View v) {
        pressStartTime = SystemClock.elapsedRealtime();
        repeatCount = 0;
        post(repeatRunnable);
        return true;
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
            removeCallbacks(repeatRunnable);
            // pressStartTime is nonzero only after a long press, so a plain tap sends no final
            // report.
            if (0L != pressStartTime) {
                notifyRepeat(true);
                pressStartTime = 0L;
            }
        }
        // Super still receives the event so pressed state and clicks are updated.
        return super.onTouchEvent(ev);
    }
}
