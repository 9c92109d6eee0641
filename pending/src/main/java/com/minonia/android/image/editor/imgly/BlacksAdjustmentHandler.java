package com.minonia.android.image.editor.imgly;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;

/**
 * Type 0 reports blacks to an ImglyEventTracker; any other value ends a video export and needs a
 * RoxVideoCompositionOperation receiver.
 */
public final class BlacksAdjustmentHandler implements ly.img.android.pesdk.backend.model.f.a {

    public final int type;

    public BlacksAdjustmentHandler(int i) {
        this.type = i;
    }

    @Override
    public final void a(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object object) {

        // The two branches expect different receiver classes, so the type must match the object
        // bound to it.
        switch (type) {
            case 0:
                notifyBlacks(stateEventBinder, object);
                return;
            default:
                finishVideoExport(stateEventBinder, object);
                return;
        }
    }

    private void notifyBlacks(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object object) {
        ((ImglyEventTracker) object).onBlacksAdjustment(stateEventBinder.f(ColorAdjustmentSettings.class));
    }

    private void finishVideoExport(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object object) {
       ((RoxVideoCompositionOperation) object).onVideoExportDone();
    }
}
