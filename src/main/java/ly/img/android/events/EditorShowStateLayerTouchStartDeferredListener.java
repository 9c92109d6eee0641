package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_LAYER_TOUCH_START"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateLayerTouchStartDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateLayerTouchStartDeferredListener) listener).onEditorShowStateLayerTouchStartDeferred();

  void onEditorShowStateLayerTouchStartDeferred();
}
