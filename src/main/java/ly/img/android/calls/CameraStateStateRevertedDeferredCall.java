package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraStateStateRevertedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateStateRevertedDeferredCall) listener).onCameraStateStateRevertedDeferred();

    void onCameraStateStateRevertedDeferred();
}
