package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_PHOTO_ROLL_OPEN"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraStatePhotoRollOpenDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStatePhotoRollOpenDeferredCall) listener).onCameraStatePhotoRollOpenDeferred();

    void onCameraStatePhotoRollOpenDeferred();
}
