package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_LAYER_TOUCH_START"
 * on the thread that dispatches it.
 */
public interface EditorShowStateLayerTouchStartListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateLayerTouchStartListener) listener).onEditorShowStateLayerTouchStart();

  void onEditorShowStateLayerTouchStart();
}
