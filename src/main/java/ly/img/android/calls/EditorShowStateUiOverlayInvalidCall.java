package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_UI_OVERLAY_INVALID"
 * on the thread that dispatches it.
 */
public interface EditorShowStateUiOverlayInvalidCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateUiOverlayInvalidCall) listener).onEditorShowStateUiOverlayInvalid();

    void onEditorShowStateUiOverlayInvalid();
}
