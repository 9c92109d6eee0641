package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_PHOTO_ROLL_CANCELED"
 * on the thread that dispatches it.
 */
public interface CameraStatePhotoRollCanceledCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStatePhotoRollCanceledCall) listener).onCameraStatePhotoRollCanceled();

    void onCameraStatePhotoRollCanceled();
}
