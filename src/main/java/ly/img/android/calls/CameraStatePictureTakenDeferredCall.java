package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_PICTURE_TAKEN"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraStatePictureTakenDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStatePictureTakenDeferredCall) listener).onCameraStatePictureTakenDeferred();

    void onCameraStatePictureTakenDeferred();
}
