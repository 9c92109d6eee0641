package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_HDR_MODE"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraStateHdrModeDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateHdrModeDeferredCall) listener).onCameraStateHdrModeDeferred();

    void onCameraStateHdrModeDeferred();
}
