package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_LAYER_TOUCH_END"
 * on the thread that dispatches it.
 */
public interface EditorShowStateLayerTouchEndCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateLayerTouchEndCall) listener).onEditorShowStateLayerTouchEnd();

    void onEditorShowStateLayerTouchEnd();
}
