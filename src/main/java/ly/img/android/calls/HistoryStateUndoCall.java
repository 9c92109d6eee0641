package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_UNDO"
 * on the thread that dispatches it.
 */
public interface HistoryStateUndoCall {
    ListenerNotifier NOTIFIER = listener -> ((HistoryStateUndoCall) listener).onHistoryStateUndo();

    void onHistoryStateUndo();
}
