/*
 * Stops the touched view's parent from intercepting the gesture. Returning false leaves the event
 * to the view's own handling.
 */
package com.minonia.android.contentcleanup.ui.views;

import android.view.MotionEvent;
import android.view.View;

public final class ContentCleanUpTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
