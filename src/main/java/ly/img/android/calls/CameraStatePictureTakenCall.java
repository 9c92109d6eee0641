package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_PICTURE_TAKEN"
 * on the thread that dispatches it.
 */
public interface CameraStatePictureTakenCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStatePictureTakenCall) listener).onCameraStatePictureTaken();

    void onCameraStatePictureTaken();
}
