package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_UNDO"
 * from the background executor, after the dispatching call has returned.
 */
public interface HistoryStateUndoDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((HistoryStateUndoDeferredListener) listener).onHistoryStateUndoDeferred();

  void onHistoryStateUndoDeferred();
}
