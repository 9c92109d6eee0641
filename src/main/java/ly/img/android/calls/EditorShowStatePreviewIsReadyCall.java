package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_PREVIEW_IS_READY"
 * on the thread that dispatches it.
 */
public interface EditorShowStatePreviewIsReadyCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStatePreviewIsReadyCall) listener).onEditorShowStatePreviewIsReady();

    void onEditorShowStatePreviewIsReady();
}
