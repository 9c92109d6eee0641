package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_LAYER_TOUCH_START"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateLayerTouchStartDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateLayerTouchStartDeferredCall) listener).onEditorShowStateLayerTouchStartDeferred();

    void onEditorShowStateLayerTouchStartDeferred();
}
