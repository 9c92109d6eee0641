/*
 * Adapts an SDK change event to one of two targets, chosen by the int given at construction. With
 * 0 it casts the object to ImglyEventTracker and reports a blacks adjustment with the binder's
 * ColorAdjustmentSettings; with any other value it casts the object to
 * RoxVideoCompositionOperation and calls onVideoExportDone.
 */
package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;

public final class BlacksAdjustmentHandler implements ly.img.android.pesdk.backend.model.KeyValidator.ChangeListener {

    /**
     * Any value other than 0 takes the export branch, so the object passed to onChanged must match
     * that choice or the cast throws ClassCastException.
     */
    public final int type;

    public BlacksAdjustmentHandler(int i) {
        this.type = i;
    }

    @Override
    public final void onChanged(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object) {

        switch (type) {
            case 0:
                notifyBlacks(stateEventBinder, object);
                return;
            default:
                finishVideoExport(stateEventBinder, object);
                return;
        }
    }

    private void notifyBlacks(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object) {
        ((ImglyEventTracker) object).onBlacksAdjustment(stateEventBinder.getStateObservable(ColorAdjustmentSettings.class));
    }

    private void finishVideoExport(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object object) {
       ((RoxVideoCompositionOperation) object).onVideoExportDone();
    }
}
