package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_FLASH_MODE"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraStateFlashModeDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateFlashModeDeferredCall) listener).onCameraStateFlashModeDeferred();

    void onCameraStateFlashModeDeferred();
}
