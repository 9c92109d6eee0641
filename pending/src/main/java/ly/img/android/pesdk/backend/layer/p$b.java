package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Same as p$a, but for a rotation change.
 */
final class p$b
extends ThreadUtils.ThreadRunnable {
    final TransformUILayer layer;

    p$b(TransformUILayer transformUILayer) {
        this.layer = transformUILayer;
    }

    @Override
    public final void run() {
        this.layer.onFitRectInvalidAfterRotation();
    }
}
