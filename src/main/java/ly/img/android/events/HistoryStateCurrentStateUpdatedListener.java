package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_CURRENT_STATE_UPDATED"
 * on the thread that dispatches it.
 */
public interface HistoryStateCurrentStateUpdatedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((HistoryStateCurrentStateUpdatedListener) listener).onHistoryStateCurrentStateUpdated();

  void onHistoryStateCurrentStateUpdated();
}
