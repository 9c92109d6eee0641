package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "CameraState_FILTER_PANEL_CLOSE"
 * on the thread that dispatches it.
 */
public interface CameraStateFilterPanelCloseCall {
    ListenerNotifier NOTIFIER =
            listener -> ((CameraStateFilterPanelCloseCall) listener).onCameraStateFilterPanelClose();

    void onCameraStateFilterPanelClose();
}
