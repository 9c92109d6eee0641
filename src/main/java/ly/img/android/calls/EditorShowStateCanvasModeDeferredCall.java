package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_CANVAS_MODE"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateCanvasModeDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateCanvasModeDeferredCall) listener).onEditorShowStateCanvasModeDeferred();

    void onEditorShowStateCanvasModeDeferred();
}
