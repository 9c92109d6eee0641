package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_EDIT_MODE"
 * on the thread that dispatches it.
 */
public interface EditorShowStateEditModeCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateEditModeCall) listener).onEditorShowStateEditMode();

    void onEditorShowStateEditMode();
}
