/*
 * A handler with five id-selected reactions. Ids 0, 1 and the default only act on event names that
 * validate on the binder, while ids 2 and 3 act at once. Id 1 runs its source update on the
 * calling thread but defers the source-info update to the main thread through
 * SourceInfoAvailableTask.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class SourceReadyCall implements CallRegistry.CallHandler {
    // Selects which state type this call handles.
    public final int id;

    public SourceReadyCall(int id) {
        this.id = id;
    }

    @Override
    public final void handle(StateEventBinder stateEventBinder, Object object, boolean flag) {
        switch (this.id) {
            case 0: {
                LoadState loadState = (LoadState)object;
                // Either event triggers one call. For example, if only LoadSettings.SOURCE
                // validates, the || still passes and LoadState receives the current
                // EditorShowState.
                if (stateEventBinder.validate("EditorShowState.IS_READY") || stateEventBinder.validate("LoadSettings.SOURCE")) {
                    loadState.onEditorShowStateReady(stateEventBinder.getStateObservable(EditorShowState.class));
                }
                return;
            }
            case 1: {
                VideoCompositionSettings videoCompositionSettings = (VideoCompositionSettings)object;
                if (stateEventBinder.validate("LoadSettings.SOURCE")) {
                    videoCompositionSettings.onSourceChanged();
                }
                // The two checks are independent. When both events validate, onSourceChanged runs
                // first, and only then is the source-info task posted.
                if (stateEventBinder.validate("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new SourceInfoAvailableTask(videoCompositionSettings));
                }
                return;
            }
            case 2: {
                ((VideoState)object).onVideoTrimLengthChanges();
                return;
            }
            // Id 3 forwards the target untouched to ShowStateEventHandlers.dispatchRevert.
            case 3: {
                ShowStateEventHandlers.dispatchRevert(stateEventBinder, object);
                return;
            }
            // Id 4 and any other unlisted id land here and require a FrameSettings target. Nothing
            // happens unless TransformSettings.ASPECT validates.
            default: {
                FrameSettings frameSettings = (FrameSettings)object;
                if (stateEventBinder.validate("TransformSettings.ASPECT")) {
                    frameSettings.onAspectInvalidate(stateEventBinder.getStateObservable(TransformSettings.class), stateEventBinder.getStateObservable(AssetConfig.class));
                }
                return;
            }
        }
    }
}
