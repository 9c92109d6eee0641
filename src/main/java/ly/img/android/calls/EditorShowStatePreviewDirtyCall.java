package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_PREVIEW_DIRTY"
 * on the thread that dispatches it.
 */
public interface EditorShowStatePreviewDirtyCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStatePreviewDirtyCall) listener).onEditorShowStatePreviewDirty();

    void onEditorShowStatePreviewDirty();
}
