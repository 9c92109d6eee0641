/*
 * Forwards every touch on the view it is attached to into the fragment's static rounded-touch
 * handler and returns that handler's result, so the handler decides whether the event is consumed.
 */
package com.minonia.android.features.settings.uipreferences.view;

import android.view.MotionEvent;
import android.view.View;

public final class UiPreferencesDragTouchListener implements View.OnTouchListener {
    public final UiPreferencesFragment owner;

    public UiPreferencesDragTouchListener(UiPreferencesFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return UiPreferencesFragment.onRoundedTouch(owner, event);
    }
}
