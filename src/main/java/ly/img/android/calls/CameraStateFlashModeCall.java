package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_FLASH_MODE"
 * on the thread that dispatches it.
 */
public interface CameraStateFlashModeCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateFlashModeCall) listener).onCameraStateFlashMode();

    void onCameraStateFlashMode();
}
