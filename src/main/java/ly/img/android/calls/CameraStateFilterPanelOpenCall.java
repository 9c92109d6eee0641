package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_FILTER_PANEL_OPEN"
 * on the thread that dispatches it.
 */
public interface CameraStateFilterPanelOpenCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateFilterPanelOpenCall) listener).onCameraStateFilterPanelOpen();

    void onCameraStateFilterPanelOpen();
}
