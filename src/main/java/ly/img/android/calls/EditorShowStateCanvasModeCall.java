package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_CANVAS_MODE"
 * on the thread that dispatches it.
 */
public interface EditorShowStateCanvasModeCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateCanvasModeCall) listener).onEditorShowStateCanvasMode();

    void onEditorShowStateCanvasMode();
}
