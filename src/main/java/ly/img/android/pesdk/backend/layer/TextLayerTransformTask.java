/*
 * Runnable that, when run, reads EditorShowState from the binder and passes it to
 * TextGlLayer.onWorldTransformationChanged. The state is looked up at run time, not when the task
 * is created.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

final class TextLayerTransformTask
extends ThreadUtils.ThreadRunnable {
    final TextGlLayer layer;
    final ly.img.android.pesdk.backend.model.state.manager.StateEventBinder binder;

    TextLayerTransformTask(TextGlLayer textGlLayer, ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder) {
        this.layer = textGlLayer;
        this.binder = stateEventBinder;
    }

    @Override
    public final void run() {
        EditorShowState editorShowState = this.binder.getStateObservable(EditorShowState.class);
        this.layer.onWorldTransformationChanged(editorShowState);
    }
}
