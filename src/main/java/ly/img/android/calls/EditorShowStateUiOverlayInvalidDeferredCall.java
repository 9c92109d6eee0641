package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_UI_OVERLAY_INVALID"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateUiOverlayInvalidDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateUiOverlayInvalidDeferredCall) listener).onEditorShowStateUiOverlayInvalidDeferred();

    void onEditorShowStateUiOverlayInvalidDeferred();
}
