/*
 * Main-thread task posted by EditorStateListener. When run, it shows the activity's loading-error
 * dialog when needed.
 */
package ly.img.android.pesdk.ui.activity;

import ly.img.android.pesdk.utils.ThreadUtils;

final class ShowLoadingErrorTask extends ThreadUtils.ThreadRunnable {
    final EditorActivity activity;

    ShowLoadingErrorTask(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void run() {
        this.activity.showLoadingErrorDialogIfNecessary();
    }
}
