package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "HistoryState_CURRENT_STATE_UPDATED"
 * from the background executor, after the dispatching call has returned.
 */
public interface HistoryStateCurrentStateUpdatedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((HistoryStateCurrentStateUpdatedDeferredListener) listener).onHistoryStateCurrentStateUpdatedDeferred();

  void onHistoryStateCurrentStateUpdatedDeferred();
}
