package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_EXPORT_START"
 * from the background executor, after the dispatching call has returned.
 */
public interface ProgressStateExportStartDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ProgressStateExportStartDeferredListener) listener).onProgressStateExportStartDeferred();

  void onProgressStateExportStartDeferred();
}
