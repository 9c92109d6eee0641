/*
 * Change listener that forwards an adjustment to an ImglyEventTracker along with the
 * ColorAdjustmentSettings state from the binder. eventId 0 reports contrast, and every other value
 * reports shadows. A target that is not an ImglyEventTracker makes the cast throw
 * ClassCastException.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;

public final class ContrastShadowEventHandler implements ly.img.android.pesdk.backend.model.KeyValidator.ChangeListener {
    // selects which tracker callback this instance forwards to
    public final int eventId;

    public ContrastShadowEventHandler(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public final void onChanged(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder binder, Object target) {
        switch (this.eventId) {
            case 0:
                ((ImglyEventTracker) target).onContrastAdjustment(binder.getStateObservable(ColorAdjustmentSettings.class));
                return;
            default:
                ((ImglyEventTracker) target).onShadowAdjustment(binder.getStateObservable(ColorAdjustmentSettings.class));
                return;
        }
    }
}
