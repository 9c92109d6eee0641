package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;

/**
 * Reports highlight from the colour adjustment settings; the receiver must be an
 * ImglyEventTracker.
 */
public final class HighlightAdjustmentHandler implements ly.img.android.pesdk.backend.model.f.a {
    @Override
    public final void a(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object object) {
        notifyHighlight(stateEventBinder, object);
    }

    private void notifyHighlight(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object object) {
        ((ImglyEventTracker) object).onHighlightAdjustment(stateEventBinder.f(ColorAdjustmentSettings.class));
    }
}
