package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_FILTER_PANEL_OPEN"
 * from the background executor, after the dispatching call has returned.
 */
public interface CameraStateFilterPanelOpenDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateFilterPanelOpenDeferredCall) listener).onCameraStateFilterPanelOpenDeferred();

    void onCameraStateFilterPanelOpenDeferred();
}
