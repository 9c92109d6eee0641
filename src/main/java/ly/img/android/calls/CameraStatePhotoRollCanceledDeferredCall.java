package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_PHOTO_ROLL_CANCELED"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraStatePhotoRollCanceledDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStatePhotoRollCanceledDeferredCall) listener).onCameraStatePhotoRollCanceledDeferred();

    void onCameraStatePhotoRollCanceledDeferred();
}
