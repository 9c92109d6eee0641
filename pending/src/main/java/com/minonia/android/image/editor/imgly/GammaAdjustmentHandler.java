package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;

/**
 * Reports gamma from the colour adjustment settings; the receiver must be an ImglyEventTracker.
 */
public final class GammaAdjustmentHandler implements ly.img.android.pesdk.backend.model.f.a {
    @Override
    public final void a(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object object) {
        notifyGamma(stateEventBinder, object);
    }

    private void notifyGamma(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object object) {
        ((ImglyEventTracker) object).onGammaAdjustment(stateEventBinder.f(ColorAdjustmentSettings.class));
    }
}
