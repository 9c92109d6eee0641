/*
 * Runnable posted by GlLayerBaseInitCall that forwards EditorShowState to
 * GlLayerBase.onWorldTransformationChanged. It keeps the binder rather than the state, so the
 * lookup happens when run() executes.
 */
package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

final class GlLayerBaseWorldTransformTask
extends ThreadUtils.ThreadRunnable {
    final GlLayerBase layer;
    final ly.img.android.pesdk.backend.model.state.manager.StateEventBinder binder;

    GlLayerBaseWorldTransformTask(GlLayerBase glLayerBase, ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder) {
        this.layer = glLayerBase;
        this.binder = stateEventBinder;
    }

    @Override
    public final void run() {
        EditorShowState editorShowState = this.binder.getStateObservable(EditorShowState.class);
        this.layer.onWorldTransformationChanged(editorShowState);
    }
}
