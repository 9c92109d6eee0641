package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_CANVAS_MODE"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateCanvasModeDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateCanvasModeDeferredListener) listener).onEditorShowStateCanvasModeDeferred();

  void onEditorShowStateCanvasModeDeferred();
}
