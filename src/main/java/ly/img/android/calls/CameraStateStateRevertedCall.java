package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface CameraStateStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateStateRevertedCall) listener).onCameraStateStateReverted();

    void onCameraStateStateReverted();
}
