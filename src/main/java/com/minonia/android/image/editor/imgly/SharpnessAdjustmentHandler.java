/*
 * Forwards a change event to ImglyEventTracker as a sharpness adjustment, passing the binder's
 * ColorAdjustmentSettings. The registry keeps one shared instance of this class.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;

public final class SharpnessAdjustmentHandler implements ly.img.android.pesdk.backend.model.KeyValidator.ChangeListener {
    @Override
    public final void onChanged(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object) {
        // The object must be an ImglyEventTracker, or the cast in notifySharpness throws
        // ClassCastException.
        notifySharpness(stateEventBinder, object);
    }

    private void notifySharpness(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object) {
        ((ImglyEventTracker) object).onSharpnessAdjustment(stateEventBinder.getStateObservable(ColorAdjustmentSettings.class));
    }
}
