package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_EXPORT_START"
 * from the background executor, after the dispatching call has returned.
 */
public interface ProgressStateExportStartDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ProgressStateExportStartDeferredCall) listener).onProgressStateExportStartDeferred();

    void onProgressStateExportStartDeferred();
}
