package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.opengl.canvas.GlObject;

/**
 * Like f, but on rebind it also calls J after the K step; release omits J.
 */
public final class h
extends GlObject {
    final i a;

    h(i layer) {
        // GlObject constructor with default arguments
        super();
        this.a = layer;
    }

    @Override
    protected final void onRebound() {
        super.onRebound();
        i layer = this.a;
        i.D(layer);
        layer.K();
        layer.J();
    }

    @Override
    protected final void onRelease() {
        i layer = this.a;
        i.D(layer);
        layer.K();
    }
}
