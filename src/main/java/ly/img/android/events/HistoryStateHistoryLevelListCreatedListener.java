package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_HISTORY_LEVEL_LIST_CREATED"
 * on the thread that dispatches it.
 */
public interface HistoryStateHistoryLevelListCreatedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((HistoryStateHistoryLevelListCreatedListener) listener).onHistoryStateHistoryLevelListCreated();

  void onHistoryStateHistoryLevelListCreated();
}
