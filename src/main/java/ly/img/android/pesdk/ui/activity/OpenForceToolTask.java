/*
 * Main-thread task posted by EditorStateListener. When run, it calls openForceTool on the activity
 * it was given.
 */
package ly.img.android.pesdk.ui.activity;

import ly.img.android.pesdk.utils.ThreadUtils;

final class OpenForceToolTask extends ThreadUtils.ThreadRunnable {
    final EditorActivity activity;

    OpenForceToolTask(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void run() {
        this.activity.openForceTool();
    }
}
