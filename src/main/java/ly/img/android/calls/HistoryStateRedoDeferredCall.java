package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_REDO"
 * from the background executor, after the dispatching call has returned.
 */
public interface HistoryStateRedoDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((HistoryStateRedoDeferredCall) listener).onHistoryStateRedoDeferred();

    void onHistoryStateRedoDeferred();
}
