package ly.img.android.pesdk.backend.model.state;

import android.net.Uri;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.BackgroundExecutor;

/**
 * Task that hands the render result to the user callback.
 */
class CallbackRunnable extends BackgroundExecutor.Task{
    final RenderCallbackAdapter adapter;
    final StateHandler handler;
    final Uri sourceUri;
    final Uri outputUri;

    /**
     * Constructs a CallbackRunnable
     *
     * @param adapter The adapter holding the user callback
     * @param stateHandler the state handler of this export
     * @param sourceUri the sources uri
     * @param outputUri the output uri
     */
    CallbackRunnable(RenderCallbackAdapter adapter, StateHandler stateHandler, Uri sourceUri, Uri outputUri) {
        super();
        this.adapter = adapter;
        this.handler = stateHandler;
        this.sourceUri = sourceUri;
        this.outputUri = outputUri;
    }

    @Override
    public void run() {
        // The adapter's callback is not checked for null; a null callback throws here.
        adapter.callback.onRenderFinished(handler, sourceUri, outputUri);
    }
}
