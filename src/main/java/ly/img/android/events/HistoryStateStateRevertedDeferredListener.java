package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface HistoryStateStateRevertedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((HistoryStateStateRevertedDeferredListener) listener).onHistoryStateStateRevertedDeferred();

  void onHistoryStateStateRevertedDeferred();
}
