package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_EXPORT_PROGRESS"
 * on the thread that dispatches it.
 */
public interface ProgressStateExportProgressListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ProgressStateExportProgressListener) listener).onProgressStateExportProgress();

  void onProgressStateExportProgress();
}
