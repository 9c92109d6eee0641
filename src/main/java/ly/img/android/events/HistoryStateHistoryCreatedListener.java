package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_HISTORY_CREATED"
 * on the thread that dispatches it.
 */
public interface HistoryStateHistoryCreatedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((HistoryStateHistoryCreatedListener) listener).onHistoryStateHistoryCreated();

  void onHistoryStateHistoryCreated();
}
