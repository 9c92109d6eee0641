package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_PREVIEW_BUSY"
 * from the background executor, after the dispatching call has returned.
 */
public interface ProgressStatePreviewBusyDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ProgressStatePreviewBusyDeferredListener) listener).onProgressStatePreviewBusyDeferred();

  void onProgressStatePreviewBusyDeferred();
}
