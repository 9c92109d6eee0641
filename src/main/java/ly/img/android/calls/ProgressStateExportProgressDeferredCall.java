package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_EXPORT_PROGRESS"
 * from the background executor, after the dispatching call has returned.
 */
public interface ProgressStateExportProgressDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ProgressStateExportProgressDeferredCall) listener).onProgressStateExportProgressDeferred();

    void onProgressStateExportProgressDeferred();
}
