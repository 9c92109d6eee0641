/*
 * A handler whose id chooses one of four reactions to a state change event. Ids 0 to 2 cast the
 * target to LoadState, VideoCompositionSettings or VideoState and call one method without checking
 * any event name. Every other id hands the binder and target to
 * ShowStateEventHandlers.dispatchStateChange.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

public final class SourceChangeCall implements CallRegistry.CallHandler {
    // Selects which state type this call handles.
    public final int id;

    public SourceChangeCall(int id) {
        this.id = id;
    }

    @Override
    public final void handle(StateEventBinder stateEventBinder, Object object, boolean flag) {
        switch (this.id) {
            // Id 0 reads EditorShowState from the binder at call time and gives it to LoadState.
            case 0: {
                ((LoadState)object).onEditorShowStateReady(stateEventBinder.getStateObservable(EditorShowState.class));
                return;
            }
            case 1: {
                ((VideoCompositionSettings)object).onSourceChanged();
                return;
            }
            case 2: {
                ((VideoState)object).onVideoTrimLengthChanges();
                return;
            }
            // Unlike the other cases, this one does no cast and passes the target on as a plain
            // Object.
            default: {
                ShowStateEventHandlers.dispatchStateChange(stateEventBinder, object);
                return;
            }
        }
    }
}
