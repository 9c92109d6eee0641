package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_IS_READY"
 * on the thread that dispatches it.
 */
public interface EditorShowStateIsReadyCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateIsReadyCall) listener).onEditorShowStateIsReady();

    void onEditorShowStateIsReady();
}
