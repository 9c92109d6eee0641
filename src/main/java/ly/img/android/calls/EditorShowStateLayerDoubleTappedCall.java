package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_LAYER_DOUBLE_TAPPED"
 * on the thread that dispatches it.
 */
public interface EditorShowStateLayerDoubleTappedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateLayerDoubleTappedCall) listener).onEditorShowStateLayerDoubleTapped();

    void onEditorShowStateLayerDoubleTapped();
}
