package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface ProgressStateStateRevertedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ProgressStateStateRevertedListener) listener).onProgressStateStateReverted();

  void onProgressStateStateReverted();
}
