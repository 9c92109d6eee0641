package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.pesdk.backend.model.e;
import ly.img.android.pesdk.backend.model.state.EditorShowState;

/**
 * Init variant of c: it updates the layer only if a transformation event is already pending.
 */
public final class d
implements e.a {
    @Override
    public final void a(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object object, boolean flag) {
        k layer = (k)object;
        if (stateEventBinder.a("EditorShowState.TRANSFORMATION")) {
            EditorShowState editorShowState = stateEventBinder.f(EditorShowState.class);
            layer.onTransformationUpdated(editorShowState);
        }
    }
}
