package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_UNDO"
 * on the thread that dispatches it.
 */
public interface HistoryStateUndoListener {
  ListenerNotifier NOTIFIER =
      listener -> ((HistoryStateUndoListener) listener).onHistoryStateUndo();

  void onHistoryStateUndo();
}
