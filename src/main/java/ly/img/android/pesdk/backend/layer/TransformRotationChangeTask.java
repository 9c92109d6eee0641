/*
 * The rotation entry in TransformLayerCalls, LayerEventDispatch(0), makes the same layer call
 * directly on the main-thread path, without creating this task.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Same as TransformAspectChangeTask, but for a rotation change.
 */
final class TransformRotationChangeTask
extends ThreadUtils.ThreadRunnable {
    final TransformUILayer layer;

    TransformRotationChangeTask(TransformUILayer transformUILayer) {
        this.layer = transformUILayer;
    }

    @Override
    public final void run() {
        this.layer.onFitRectInvalidAfterRotation();
    }
}
