/*
 * Hands an export result to a callback as a ThreadUtils runnable. The constructor captures the
 * callback, the state handler and the source and target URIs, and run passes all of them to
 * onExported in a single call.
 */
package ly.img.android.pesdk.backend.model.state;

import android.net.Uri;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ApplyStateTask
extends ThreadUtils.ThreadRunnable {
    final EditorSaveState.ExportCallback $saveEventCallback;
    final StateHandler $stateHandler;
    final Uri $sourceUri;
    final Uri $targetUri;

    ApplyStateTask(EditorSaveState.ExportCallback exportCallback, StateHandler stateHandler, Uri uri, Uri uri2) {
        this.$saveEventCallback = exportCallback;
        this.$stateHandler = stateHandler;
        this.$sourceUri = uri;
        this.$targetUri = uri2;
    }

    @Override
    public final void run() {
        StateHandler stateHandler = this.$stateHandler;
        this.$saveEventCallback.onExported(stateHandler, this.$sourceUri, this.$targetUri);
        // This runs only after onExported returns, so the task is marked finished after the
        // callback completes. If onExported throws, this line is not reached.
        ThreadUtils.Companion.finishTask();
    }
}
