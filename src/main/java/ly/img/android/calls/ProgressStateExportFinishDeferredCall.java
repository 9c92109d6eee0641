package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_EXPORT_FINISH"
 * from the background executor, after the dispatching call has returned.
 */
public interface ProgressStateExportFinishDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ProgressStateExportFinishDeferredCall) listener).onProgressStateExportFinishDeferred();

    void onProgressStateExportFinishDeferred();
}
