package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_CAMERA_FACE_SWITCH"
 * on the thread that dispatches it.
 */
public interface CameraStateCameraFaceSwitchCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateCameraFaceSwitchCall) listener).onCameraStateCameraFaceSwitch();

    void onCameraStateCameraFaceSwitch();
}
