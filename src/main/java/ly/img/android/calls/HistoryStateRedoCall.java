package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_REDO"
 * on the thread that dispatches it.
 */
public interface HistoryStateRedoCall {
    ListenerNotifier NOTIFIER = listener -> ((HistoryStateRedoCall) listener).onHistoryStateRedo();

    void onHistoryStateRedo();
}
