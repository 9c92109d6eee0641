package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface HistoryStateStateRevertedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((HistoryStateStateRevertedListener) listener).onHistoryStateStateReverted();

  void onHistoryStateStateReverted();
}
