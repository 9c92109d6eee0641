package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.opengl.canvas.GlObject;

/**
 * GlObject whose rebind and release both run the same two g cleanup steps.
 */
public final class f
extends GlObject {
    final g a;

    f(g layer) {
        // GlObject constructor with default arguments
        super();
        this.a = layer;
    }

    @Override
    protected final void onRebound() {
        // The superclass rebind runs first, then the layer's resources are reset.
        super.onRebound();
        g layer = this.a;
        g.D(layer);
        g.E(layer);
    }

    @Override
    protected final void onRelease() {
        g layer = this.a;
        g.D(layer);
        g.E(layer);
    }
}
