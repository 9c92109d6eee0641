package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_IMAGE_RECT"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateImageRectDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateImageRectDeferredCall) listener).onEditorShowStateImageRectDeferred();

    void onEditorShowStateImageRectDeferred();
}
