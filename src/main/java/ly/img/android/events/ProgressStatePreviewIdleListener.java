package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_PREVIEW_IDLE"
 * on the thread that dispatches it.
 */
public interface ProgressStatePreviewIdleListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ProgressStatePreviewIdleListener) listener).onProgressStatePreviewIdle();

  void onProgressStatePreviewIdle();
}
