package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_EXPORT_PROGRESS"
 * from the background executor, after the dispatching call has returned.
 */
public interface ProgressStateExportProgressDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ProgressStateExportProgressDeferredListener) listener).onProgressStateExportProgressDeferred();

  void onProgressStateExportProgressDeferred();
}
