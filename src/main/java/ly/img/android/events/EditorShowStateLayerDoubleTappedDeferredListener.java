package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_LAYER_DOUBLE_TAPPED"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateLayerDoubleTappedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateLayerDoubleTappedDeferredListener) listener).onEditorShowStateLayerDoubleTappedDeferred();

  void onEditorShowStateLayerDoubleTappedDeferred();
}
