/*
 * Runs an editor action on EditorActivity. Mode 0 calls onCloseClicked, and any other mode shows
 * the loading-error dialog when needed.
 */
package ly.img.android.pesdk.ui.activity;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

public final class CloseOrErrorDialogAction
implements CallRegistry.CallHandler {
    public final int mode;

    public CloseOrErrorDialogAction(int mode) {
        this.mode = mode;
    }

    /**
     * The context must be an EditorActivity, or the cast throws ClassCastException.
     */
    @Override
    public final void handle(StateEventBinder binder, Object context, boolean lastCall) {
        switch (this.mode) {
            case 0: {
                ((EditorActivity)context).onCloseClicked();
                return;
            }
            default:
        }
        ((EditorActivity)context).showLoadingErrorDialogIfNecessary();
    }
}
