/*
 * Runs an editor action on EditorActivity. Mode 0 calls onAcceptClicked, and any other mode opens
 * the force tool.
 */
package ly.img.android.pesdk.ui.activity;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;

public final class AcceptOrForceToolAction
implements CallRegistry.CallHandler {
    public final int mode;

    public AcceptOrForceToolAction(int mode) {
        this.mode = mode;
    }

    /**
     * The context must be an EditorActivity, or the cast throws ClassCastException.
     */
    @Override
    public final void handle(StateEventBinder binder, Object context, boolean lastCall) {
        switch (this.mode) {
            case 0: {
                ((EditorActivity)context).onAcceptClicked();
                return;
            }
            default:
        }
        ((EditorActivity)context).openForceTool();
    }
}
