package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_LAYER_TOUCH_END"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateLayerTouchEndDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateLayerTouchEndDeferredCall) listener).onEditorShowStateLayerTouchEndDeferred();

    void onEditorShowStateLayerTouchEndDeferred();
}
