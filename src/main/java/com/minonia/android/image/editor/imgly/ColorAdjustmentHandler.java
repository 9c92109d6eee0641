/*
 * Forwards an SDK change event to ImglyEventTracker, with the callback chosen by the int given at
 * construction: 0 reports temperature and any other value reports exposure, each with the binder's
 * ColorAdjustmentSettings. The registry builds one instance of each.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;

public final class ColorAdjustmentHandler implements ly.img.android.pesdk.backend.model.KeyValidator.ChangeListener {

    public final int type;

    public ColorAdjustmentHandler(int i) {
        this.type = i;
    }

    @Override
    public final void onChanged(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object) {

        // Both branches cast the object to ImglyEventTracker, so any other type throws
        // ClassCastException; no type value is rejected.
        switch (type) {
            case 0:
                notifyTemperature(stateEventBinder, object);
                return;
            default:
                notifyExposure(stateEventBinder, object);
                return;
        }
    }

    private void notifyTemperature(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object) {
        ((ImglyEventTracker) object).onTemperatureAdjustment(stateEventBinder.getStateObservable(ColorAdjustmentSettings.class));
    }

    private void notifyExposure(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object) {
        ((ImglyEventTracker) object).onExposureAdjustment(stateEventBinder.getStateObservable(ColorAdjustmentSettings.class));
    }
}
