package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.TouchGesture;

/**
 * Base for layers that track the editor transformation and the surface size.
 */
public abstract class UILayer
extends LayerBase {
    protected ly.img.android.pesdk.backend.model.chunk.PooledTransformation worldTransformation;
    protected Rect surfaceBounds = new Rect();
    protected boolean enabled;

    public UILayer(StateHandler stateHandler) {
        super(stateHandler);
        // Starts from a permanent pooled transformation; transformation updates copy into this field,
        // so the reference stays the same.
        this.worldTransformation = ly.img.android.pesdk.backend.model.chunk.PooledTransformation.obtainPermanent();
        this.setWillDrawUi(true);
    }

    @Override
    public final boolean isTouchEnabled() {
        return true;
    }

    @Override
    public void enable() {
        // Sets the flag and requests a redraw; disable clears it.
        this.enabled = true;
        this.postInvalidateUi();
    }

    @Override
    public void onTouch(@NonNull TouchGesture touchGesture) {
    }

    @Override
    public final void setSize(int width, int height) {
        // The bounds always start at the origin, so a 1080x1920 surface gives (0,0,1080,1920).
        this.surfaceBounds.set(0, 0, width, height);
    }

    @OnEvent(value="EditorShowState.TRANSFORMATION")
    public void onTransformationUpdated(EditorShowState editorShowState) {
        ly.img.android.pesdk.backend.model.chunk.PooledTransformation transformation = editorShowState.getWorldTransformation();
        // Copies the values first, then recycles the object returned by getWorldTransformation(), so worldTransformation must not be
        // that same object.
        this.worldTransformation.set(transformation);
        transformation.recycle();
        this.postInvalidateUi();
    }

    @Override
    public void disable() {
        this.enabled = false;
        this.postInvalidateUi();
    }
}
