package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_LAYER_DOUBLE_TAPPED"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateLayerDoubleTappedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateLayerDoubleTappedDeferredCall) listener).onEditorShowStateLayerDoubleTappedDeferred();

    void onEditorShowStateLayerDoubleTappedDeferred();
}
