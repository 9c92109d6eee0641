package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_REDO"
 * from the background executor, after the dispatching call has returned.
 */
public interface HistoryStateRedoDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((HistoryStateRedoDeferredListener) listener).onHistoryStateRedoDeferred();

  void onHistoryStateRedoDeferred();
}
