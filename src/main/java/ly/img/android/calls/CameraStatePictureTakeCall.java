package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_PICTURE_TAKE"
 * on the thread that dispatches it.
 */
public interface CameraStatePictureTakeCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStatePictureTakeCall) listener).onCameraStatePictureTake();

    void onCameraStatePictureTake();
}
