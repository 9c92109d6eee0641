package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.opengl.canvas.GlObject;

/**
 * Like ShaderBindingObject, but on rebind it also calls onRebound after the onRelease step; release omits onRebound.
 */
public final class TransformGlObject
extends GlObject {
    final RenderLayer a;

    TransformGlObject(RenderLayer layer) {
        // GlObject constructor with default arguments
        super();
        this.a = layer;
    }

    @Override
    protected final void onRebound() {
        super.onRebound();
        RenderLayer layer = this.a;
        layer.invalidateSetup();
        layer.onRelease();
        layer.onRebound();
    }

    @Override
    protected final void onRelease() {
        RenderLayer layer = this.a;
        layer.invalidateSetup();
        layer.onRelease();
    }
}
