/*
 * Adapter that lets one class serve as several change listeners. The eventId chosen at
 * construction picks which ImglyEventTracker adjustment callback runs when a change is reported,
 * and each callback receives the ColorAdjustmentSettings state taken from the binder. The target
 * must be an ImglyEventTracker, or the cast throws ClassCastException.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;

public final class ColorAdjustmentEventHandler implements ly.img.android.pesdk.backend.model.KeyValidator.ChangeListener {
    // selects which tracker callback this instance forwards to
    public final int eventId;

    public ColorAdjustmentEventHandler(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public final void onChanged(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder binder, Object obj) {
        switch (this.eventId) {
            case 0:
                ((ImglyEventTracker) obj).onBrightnessAdjustment(binder.getStateObservable(ColorAdjustmentSettings.class));
                return;
            case 1:
                ((ImglyEventTracker) obj).onSaturationAdjustment(binder.getStateObservable(ColorAdjustmentSettings.class));
                return;
            case 2:
                ((ImglyEventTracker) obj).onClarityAdjustment(binder.getStateObservable(ColorAdjustmentSettings.class));
                return;
            // Any eventId other than 0, 1 or 2, including negatives, routes to the whites
            // callback.
            default:
                ((ImglyEventTracker) obj).onWhitesAdjustment(binder.getStateObservable(ColorAdjustmentSettings.class));
                return;
        }
    }
}
