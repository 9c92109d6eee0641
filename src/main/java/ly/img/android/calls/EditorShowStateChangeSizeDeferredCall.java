package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_CHANGE_SIZE"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateChangeSizeDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateChangeSizeDeferredCall) listener).onEditorShowStateChangeSizeDeferred();

    void onEditorShowStateChangeSizeDeferred();
}
