package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_CANVAS_MODE"
 * on the thread that dispatches it.
 */
public interface EditorShowStateCanvasModeListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateCanvasModeListener) listener).onEditorShowStateCanvasMode();

  void onEditorShowStateCanvasMode();
}
