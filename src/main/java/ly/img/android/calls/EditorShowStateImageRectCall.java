package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_IMAGE_RECT"
 * on the thread that dispatches it.
 */
public interface EditorShowStateImageRectCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateImageRectCall) listener).onEditorShowStateImageRect();

    void onEditorShowStateImageRect();
}
