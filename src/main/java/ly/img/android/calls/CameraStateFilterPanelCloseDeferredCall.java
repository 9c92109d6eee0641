package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_FILTER_PANEL_CLOSE"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraStateFilterPanelCloseDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateFilterPanelCloseDeferredCall) listener).onCameraStateFilterPanelCloseDeferred();

    void onCameraStateFilterPanelCloseDeferred();
}
