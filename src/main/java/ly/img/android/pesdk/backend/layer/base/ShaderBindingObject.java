package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.opengl.canvas.GlObject;

/**
 * GlObject whose rebind and release both run the same two GlTextureLayer cleanup steps.
 */
public final class ShaderBindingObject
extends GlObject {
    final GlTextureLayer a;

    ShaderBindingObject(GlTextureLayer layer) {
        // GlObject constructor with default arguments
        super();
        this.a = layer;
    }

    @Override
    protected final void onRebound() {
        // The superclass rebind runs first, then the layer's resources are reset.
        super.onRebound();
        GlTextureLayer layer = this.a;
        layer.requestInit();
        layer.requestSetup();
    }

    @Override
    protected final void onRelease() {
        GlTextureLayer layer = this.a;
        layer.requestInit();
        layer.requestSetup();
    }
}
