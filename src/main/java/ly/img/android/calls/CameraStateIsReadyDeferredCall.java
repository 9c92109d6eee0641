package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_IS_READY"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraStateIsReadyDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateIsReadyDeferredCall) listener).onCameraStateIsReadyDeferred();

    void onCameraStateIsReadyDeferred();
}
