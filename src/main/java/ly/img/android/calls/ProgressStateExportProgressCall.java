package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_EXPORT_PROGRESS"
 * on the thread that dispatches it.
 */
public interface ProgressStateExportProgressCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ProgressStateExportProgressCall) listener).onProgressStateExportProgress();

    void onProgressStateExportProgress();
}
