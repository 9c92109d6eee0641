package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_PREVIEW_IS_READY"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStatePreviewIsReadyDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStatePreviewIsReadyDeferredCall) listener).onEditorShowStatePreviewIsReadyDeferred();

    void onEditorShowStatePreviewIsReadyDeferred();
}
