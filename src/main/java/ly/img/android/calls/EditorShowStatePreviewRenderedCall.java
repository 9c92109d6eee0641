package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_PREVIEW_RENDERED"
 * on the thread that dispatches it.
 */
public interface EditorShowStatePreviewRenderedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStatePreviewRenderedCall) listener).onEditorShowStatePreviewRendered();

    void onEditorShowStatePreviewRendered();
}
