package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_LAYER_TOUCH_START"
 * on the thread that dispatches it.
 */
public interface EditorShowStateLayerTouchStartCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateLayerTouchStartCall) listener).onEditorShowStateLayerTouchStart();

    void onEditorShowStateLayerTouchStart();
}
