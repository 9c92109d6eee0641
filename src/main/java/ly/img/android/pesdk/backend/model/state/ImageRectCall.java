/*
 * A handler whose id selects one of four reactions to state events. For ids 0 and 1, one event
 * name is checked on the binder. If it validates, a runnable holding the target and the binder is
 * posted through ThreadUtils.runOnMainThread, and the state lookup happens later inside that
 * runnable.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ImageRectCall implements CallRegistry.CallHandler {
    // Selects which state type this call handles.
    public final int id;

    public ImageRectCall(int id) {
        this.id = id;
    }

    @Override
    public final void handle(StateEventBinder stateEventBinder, Object object, boolean flag) {
        switch (this.id) {
            case 0: {
                LayerListSettings layerListSettings = (LayerListSettings)object;
                if (stateEventBinder.validate("EditorShowState.IMAGE_RECT")) {
                    // The binder is passed instead of an EditorShowState, so EditorShowState is
                    // fetched when the task runs on the main thread, not at this point.
                    ThreadUtils.runOnMainThread(new SetImageRectTask(layerListSettings, stateEventBinder));
                }
                return;
            }
            case 1: {
                TransformSettings transformSettings = (TransformSettings)object;
                if (stateEventBinder.validate("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new ImageRectChangedTask(transformSettings, stateEventBinder));
                }
                return;
            }
            case 2: {
                ((VideoState)object).onVideoTrimLengthChanges();
                return;
            }
            // Id 3 and every unlisted id reach this case, so the target must be an EditorShowState
            // or the cast throws.
            default: {
                ((EditorShowState)object).invalidateImageRect(stateEventBinder.getStateObservable(LoadState.class));
                return;
            }
        }
    }
}
