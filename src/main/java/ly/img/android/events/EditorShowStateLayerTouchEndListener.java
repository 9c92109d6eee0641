package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_LAYER_TOUCH_END"
 * on the thread that dispatches it.
 */
public interface EditorShowStateLayerTouchEndListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateLayerTouchEndListener) listener).onEditorShowStateLayerTouchEnd();

  void onEditorShowStateLayerTouchEnd();
}
