/*
 * Base for preview GL objects: flagAsDirty is an empty hook for subclasses, and onRelease is fixed
 * to release nothing.
 */
package ly.img.android.pesdk.backend.operator.preview;

import androidx.annotation.NonNull;

import ly.img.android.opengl.canvas.GlObject;

public abstract class GlOperation extends GlObject {

    protected  GlOperation(){

    }

    public void flagAsDirty() {
    }

    @Override
    public final void onRelease() {
        // do not release any objects here
    }

    @NonNull
    @Override
    public final String toString() {
        // Uses the runtime class name, so each subclass prints distinctly.
        return "GlOperation{" +
                "id=" + getClass().getName() +
                '}';
    }
}
