package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.a0;

/**
 * Base for layers that track the editor transformation and the surface size.
 */
public abstract class k
extends LayerBase {
    protected ly.img.android.pesdk.backend.model.chunk.PooledTransformation g;
    protected Rect C = new Rect();

    public k(StateHandler stateHandler) {
        super(stateHandler);
        // Starts from the object returned by i.B(); transformation updates copy into this field,
        // so the reference stays the same.
        this.g = ly.img.android.pesdk.backend.model.chunk.PooledTransformation.obtainPermanent();
        this.t(true);
    }

    @Override
    public final boolean i() {
        return true;
    }

    @Override
    public void k() {
        // Sets the flag and requests a redraw; q clears it.
        this.f_2 = true;
        this.s();
    }

    @Override
    public void m(@NonNull a0 touchGesture) {
    }

    @Override
    public final void n(int width, int height) {
        // The bounds always start at the origin, so a 1080x1920 surface gives (0,0,1080,1920).
        this.C.set(0, 0, width, height);
    }

    @OnEvent(value="EditorShowState.TRANSFORMATION")
    protected void onTransformationUpdated(EditorShowState editorShowState) {
        ly.img.android.pesdk.backend.model.chunk.PooledTransformation transformation = editorShowState.l0();
        // Copies the values first, then calls c() on the object returned by l0(), so g must not be
        // that same object.
        this.g.set(transformation);
        transformation.c();
        this.s();
    }

    @Override
    public void q() {
        this.f_2 = false;
        this.s();
    }
}
