package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_CHANGE_SIZE"
 * on the thread that dispatches it.
 */
public interface EditorShowStateChangeSizeCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateChangeSizeCall) listener).onEditorShowStateChangeSize();

    void onEditorShowStateChangeSize();
}
