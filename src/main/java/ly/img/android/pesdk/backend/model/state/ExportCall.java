/*
 * A handler whose int id picks one of five fixed reactions. Each reaction casts the target object
 * to a specific state class and calls an update method on it. Id 2 checks several event names
 * through the binder and runs each matching VideoState update in a fixed order. The boolean
 * argument is not read.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

public final class ExportCall implements CallRegistry.CallHandler {
    // Selects which state type this call handles.
    public final int id;

    public ExportCall(int id) {
        this.id = id;
    }

    @Override
    public final void handle(StateEventBinder stateEventBinder, Object object, boolean flag) {
        // Ids 0 to 3 have their own cases. Every other id, including negatives, falls to the
        // default case, where the HistoryState cast throws ClassCastException for any other target
        // type.
        switch (this.id) {
            case 0: {
                ((SmartStickerConfig)object).onWeatherProviderUpdate();
                return;
            }
            case 1: {
                ((VideoState)object).onStartExport();
                return;
            }
            case 2: {
                VideoState videoState = (VideoState)object;
                if (stateEventBinder.validate("LoadSettings.SOURCE")) {
                    videoState.onSourceChanged();
                }
                // The five checks are joined with ||, so a single trim-length update runs even
                // when several of these events validate together. Evaluation stops at the first
                // match.
                if (stateEventBinder.validate("TrimSettings.START_TIME") || stateEventBinder.validate("TrimSettings.END_TIME") || stateEventBinder.validate("TrimSettings.MIN_TIME") || stateEventBinder.validate("TrimSettings.MAX_TIME") || stateEventBinder.validate("LoadState.SOURCE_INFO")) {
                    videoState.onVideoTrimLengthChanges();
                }
                // This check comes last. When the source, trim and export events all validate
                // together, the source and trim updates run before onStartExport.
                if (stateEventBinder.validate("EditorSaveState.EXPORT_START")) {
                    videoState.onStartExport();
                }
                return;
            }
            case 3: {
                ((EditorShowState)object).onImageRotationChanged(stateEventBinder.getStateObservable(TransformSettings.class));
                return;
            }
            default: {
                ((HistoryState)object).onSourceInfoChanged();
                return;
            }
        }
    }
}
