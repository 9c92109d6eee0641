package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_PREVIEW_RENDERED"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStatePreviewRenderedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStatePreviewRenderedDeferredCall) listener).onEditorShowStatePreviewRenderedDeferred();

    void onEditorShowStatePreviewRenderedDeferred();
}
