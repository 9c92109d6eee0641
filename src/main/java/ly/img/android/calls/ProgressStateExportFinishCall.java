package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_EXPORT_FINISH"
 * on the thread that dispatches it.
 */
public interface ProgressStateExportFinishCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ProgressStateExportFinishCall) listener).onProgressStateExportFinish();

    void onProgressStateExportFinish();
}
