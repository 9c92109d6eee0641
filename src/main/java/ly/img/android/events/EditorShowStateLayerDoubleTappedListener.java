package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_LAYER_DOUBLE_TAPPED"
 * on the thread that dispatches it.
 */
public interface EditorShowStateLayerDoubleTappedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateLayerDoubleTappedListener) listener).onEditorShowStateLayerDoubleTapped();

  void onEditorShowStateLayerDoubleTapped();
}
