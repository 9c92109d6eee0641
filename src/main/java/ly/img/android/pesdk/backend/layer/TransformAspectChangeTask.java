/*
 * Runnable that calls TransformUILayer.onFitRectInvalidAfterAspectChange on whichever thread runs
 * it.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.utils.ThreadUtils;

final class TransformAspectChangeTask
extends ThreadUtils.ThreadRunnable {
    final TransformUILayer layer;

    TransformAspectChangeTask(TransformUILayer transformUILayer) {
        this.layer = transformUILayer;
    }

    @Override
    public final void run() {
        this.layer.onFitRectInvalidAfterAspectChange();
    }
}
