package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_PREVIEW_DIRTY"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStatePreviewDirtyDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStatePreviewDirtyDeferredCall) listener).onEditorShowStatePreviewDirtyDeferred();

    void onEditorShowStatePreviewDirtyDeferred();
}
