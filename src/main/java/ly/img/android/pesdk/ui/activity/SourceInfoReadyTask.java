/*
 * Main-thread task posted by EditorStateListener. When run, it calls onSourceInfoReady on the
 * activity it was given.
 */
package ly.img.android.pesdk.ui.activity;

import ly.img.android.pesdk.utils.ThreadUtils;

final class SourceInfoReadyTask extends ThreadUtils.ThreadRunnable {
    final EditorActivity activity;

    SourceInfoReadyTask(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void run() {
        this.activity.onSourceInfoReady();
    }
}
