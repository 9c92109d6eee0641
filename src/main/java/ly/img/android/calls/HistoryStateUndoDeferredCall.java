package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_UNDO"
 * from the background executor, after the dispatching call has returned.
 */
public interface HistoryStateUndoDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((HistoryStateUndoDeferredCall) listener).onHistoryStateUndoDeferred();

    void onHistoryStateUndoDeferred();
}
