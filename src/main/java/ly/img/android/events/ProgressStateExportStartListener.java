package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_EXPORT_START"
 * on the thread that dispatches it.
 */
public interface ProgressStateExportStartListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ProgressStateExportStartListener) listener).onProgressStateExportStart();

  void onProgressStateExportStart();
}
