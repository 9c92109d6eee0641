package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_HISTORY_LEVEL_LIST_CREATED"
 * from the background executor, after the dispatching call has returned.
 */
public interface HistoryStateHistoryLevelListCreatedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((HistoryStateHistoryLevelListCreatedDeferredListener) listener).onHistoryStateHistoryLevelListCreatedDeferred();

  void onHistoryStateHistoryLevelListCreatedDeferred();
}
