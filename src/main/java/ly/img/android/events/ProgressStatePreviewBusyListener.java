package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_PREVIEW_BUSY"
 * on the thread that dispatches it.
 */
public interface ProgressStatePreviewBusyListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ProgressStatePreviewBusyListener) listener).onProgressStatePreviewBusy();

  void onProgressStatePreviewBusy();
}
