/*
 * Touch listener that swallows input: returning true for every event marks it handled, so the
 * view's own onTouchEvent never runs.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Consume all touch events
 *
 */
final class ConsumeTouchListener implements View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }

    public ConsumeTouchListener() {}
}
