/*
 * Init handler that checks which editor events the binder reports and triggers the matching
 * EditorActivity calls. Each check is independent, so one call may post several tasks, in the
 * order written.
 */
package ly.img.android.pesdk.ui.activity;

import ly.img.android.pesdk.backend.model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class EditorStateListener
implements CallRegistry.CallHandler {
    @Override
    public final void handle(StateEventBinder binder, Object editorActivity, boolean lastCall) {
        EditorActivity activity = (EditorActivity)editorActivity;
        if (binder.validate("LoadState.SOURCE_IS_BROKEN") || binder.validate("LoadState.SOURCE_IS_UNSUPPORTED")) {
            // A broken source and an unsupported source both lead to the same error-dialog task.
            ThreadUtils.runOnMainThread(new ShowLoadingErrorTask(activity));
        }
        if (binder.validate("LoadState.IS_READY")) {
            ThreadUtils.runOnMainThread(new SourceInfoReadyTask(activity));
        }
        if (binder.validate("EditorShowState.IMAGE_RECT") || binder.validate("UiStateMenu.LEAVE_TOOL")) {
            ThreadUtils.runOnMainThread(new OpenForceToolTask(activity));
        }
        if (binder.validate("EditorSaveState.EXPORT_START_IN_BACKGROUND")) {
            ThreadUtils.runOnMainThread(new ExportStartedTask(activity));
        }
        if (binder.validate("UiStateMenu.SAVE_CLICKED")) {
            // Runs directly on the calling thread, unlike the tasks above, which are posted to the
            // main thread.
            activity.onSaveClicked();
        }
    }
}
