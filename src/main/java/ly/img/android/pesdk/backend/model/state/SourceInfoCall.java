/*
 * A handler with four id-selected reactions. Each one casts the target to a state class and calls
 * it on the current thread without any event check. Id 3 and any unlisted id go to
 * FrameSettings.onAspectInvalidate, which receives TransformSettings and AssetConfig looked up
 * from the binder at call time.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

public final class SourceInfoCall implements CallRegistry.CallHandler {
    // Selects which state type this call handles.
    public final int id;

    public SourceInfoCall(int id) {
        this.id = id;
    }

    @Override
    public final void handle(StateEventBinder stateEventBinder, Object object, boolean flag) {
        switch (this.id) {
            case 0: {
                ((LoadState)object).onEditorShowStateReady(stateEventBinder.getStateObservable(EditorShowState.class));
                return;
            }
            // VideoCompositionStateHandler registers id 1 in its main-thread map for
            // LoadState.SOURCE_INFO. This case calls onSourceInfoAvailable directly instead of
            // posting a task.
            case 1: {
                ((VideoCompositionSettings)object).onSourceInfoAvailable();
                return;
            }
            case 2: {
                ((VideoState)object).onVideoTrimLengthChanges();
                return;
            }
            default: {
                ((FrameSettings)object).onAspectInvalidate(stateEventBinder.getStateObservable(TransformSettings.class), stateEventBinder.getStateObservable(AssetConfig.class));
                return;
            }
        }
    }
}
