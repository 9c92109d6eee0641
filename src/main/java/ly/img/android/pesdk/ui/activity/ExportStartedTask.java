/*
 * Main-thread task posted by EditorStateListener. When run, it calls onExportRenderingStarts on
 * the activity it was given.
 */
package ly.img.android.pesdk.ui.activity;

import ly.img.android.pesdk.utils.ThreadUtils;

final class ExportStartedTask extends ThreadUtils.ThreadRunnable {
    final EditorActivity activity;

    ExportStartedTask(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void run() {
        this.activity.onExportRenderingStarts();
    }
}
