package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ProgressState_EXPORT_START"
 * on the thread that dispatches it.
 */
public interface ProgressStateExportStartCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ProgressStateExportStartCall) listener).onProgressStateExportStart();

    void onProgressStateExportStart();
}
