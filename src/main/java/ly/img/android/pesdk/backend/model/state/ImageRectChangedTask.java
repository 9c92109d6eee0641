/*
 * A main-thread runnable posted by ImageRectCall id 1. It keeps the TransformSettings and the
 * binder, and run fetches LoadState from the binder and passes it to onImageRectChanged.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

final class ImageRectChangedTask
extends ThreadUtils.ThreadRunnable {
    final TransformSettings $this_handleEventForInitCall;
    final StateEventBinder $eventBinder;

    ImageRectChangedTask(TransformSettings transformSettings, StateEventBinder stateEventBinder) {
        this.$this_handleEventForInitCall = transformSettings;
        this.$eventBinder = stateEventBinder;
    }

    @Override
    public final void run() {
        // LoadState is looked up at run time, so the value used is whatever the binder holds when
        // the task executes.
        LoadState loadState = this.$eventBinder.getStateObservable(LoadState.class);
        this.$this_handleEventForInitCall.onImageRectChanged(loadState);
    }
}
