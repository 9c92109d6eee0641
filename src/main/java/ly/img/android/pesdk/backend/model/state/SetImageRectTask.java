/*
 * A main-thread runnable posted by ImageRectCall id 0. It keeps the LayerListSettings and the
 * binder, and run fetches EditorShowState from the binder and passes it to setImageRect.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class SetImageRectTask
extends ThreadUtils.ThreadRunnable {
    final LayerListSettings $this_handleEventForInitCall;
    final StateEventBinder $eventBinder;

    SetImageRectTask(LayerListSettings layerListSettings, StateEventBinder stateEventBinder) {
        this.$this_handleEventForInitCall = layerListSettings;
        this.$eventBinder = stateEventBinder;
    }

    @Override
    public final void run() {
        // EditorShowState is resolved here, on the main thread, rather than when the task was
        // created.
        EditorShowState editorShowState = this.$eventBinder.getStateObservable(EditorShowState.class);
        this.$this_handleEventForInitCall.setImageRect(editorShowState);
    }
}
