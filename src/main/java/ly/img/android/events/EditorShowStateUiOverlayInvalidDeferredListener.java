package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_UI_OVERLAY_INVALID"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateUiOverlayInvalidDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateUiOverlayInvalidDeferredListener) listener).onEditorShowStateUiOverlayInvalidDeferred();

  void onEditorShowStateUiOverlayInvalidDeferred();
}
