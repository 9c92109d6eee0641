package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface EditorShowStateStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateStateRevertedCall) listener).onEditorShowStateStateReverted();

    void onEditorShowStateStateReverted();
}
