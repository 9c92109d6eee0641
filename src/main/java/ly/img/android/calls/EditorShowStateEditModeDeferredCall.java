package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_EDIT_MODE"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateEditModeDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateEditModeDeferredCall) listener).onEditorShowStateEditModeDeferred();

    void onEditorShowStateEditModeDeferred();
}
