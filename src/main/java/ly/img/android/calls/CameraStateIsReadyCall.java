package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_IS_READY"
 * on the thread that dispatches it.
 */
public interface CameraStateIsReadyCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateIsReadyCall) listener).onCameraStateIsReady();

    void onCameraStateIsReady();
}
