/*
 * Forwards a change event to ImglyEventTracker as a highlight adjustment, passing the binder's
 * ColorAdjustmentSettings. The registry keeps one shared instance of this class.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;

public final class HighlightAdjustmentHandler implements ly.img.android.pesdk.backend.model.KeyValidator.ChangeListener {
    @Override
    public final void onChanged(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object) {
        // The object must be an ImglyEventTracker, or the cast in notifyHighlight throws
        // ClassCastException.
        notifyHighlight(stateEventBinder, object);
    }

    private void notifyHighlight(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object) {
        ((ImglyEventTracker) object).onHighlightAdjustment(stateEventBinder.getStateObservable(ColorAdjustmentSettings.class));
    }
}
