package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_HISTORY_CREATED"
 * from the background executor, after the dispatching call has returned.
 */
public interface HistoryStateHistoryCreatedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((HistoryStateHistoryCreatedDeferredListener) listener).onHistoryStateHistoryCreatedDeferred();

  void onHistoryStateHistoryCreatedDeferred();
}
