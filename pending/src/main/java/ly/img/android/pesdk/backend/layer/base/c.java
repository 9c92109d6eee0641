package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.pesdk.backend.model.e;
import ly.img.android.pesdk.backend.model.state.EditorShowState;

/**
 * Synchronous handler: it always pushes the current transformation into layer k.
 */
public final class c
implements e.a {
    @Override
    public final void a(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object object, boolean flag) {
        k layer = (k)object;
        EditorShowState editorShowState = stateEventBinder.f(EditorShowState.class);
        layer.onTransformationUpdated(editorShowState);
    }
}
