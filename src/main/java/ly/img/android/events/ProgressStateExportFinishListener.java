package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_EXPORT_FINISH"
 * on the thread that dispatches it.
 */
public interface ProgressStateExportFinishListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ProgressStateExportFinishListener) listener).onProgressStateExportFinish();

  void onProgressStateExportFinish();
}
