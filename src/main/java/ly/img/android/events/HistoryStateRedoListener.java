package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_REDO"
 * on the thread that dispatches it.
 */
public interface HistoryStateRedoListener {
  ListenerNotifier NOTIFIER =
      listener -> ((HistoryStateRedoListener) listener).onHistoryStateRedo();

  void onHistoryStateRedo();
}
