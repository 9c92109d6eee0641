package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_PHOTO_ROLL_OPEN"
 * on the thread that dispatches it.
 */
public interface CameraStatePhotoRollOpenCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStatePhotoRollOpenCall) listener).onCameraStatePhotoRollOpen();

    void onCameraStatePhotoRollOpen();
}
