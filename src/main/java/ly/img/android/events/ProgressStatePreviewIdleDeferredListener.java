package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_PREVIEW_IDLE"
 * from the background executor, after the dispatching call has returned.
 */
public interface ProgressStatePreviewIdleDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ProgressStatePreviewIdleDeferredListener) listener).onProgressStatePreviewIdleDeferred();

  void onProgressStatePreviewIdleDeferred();
}
