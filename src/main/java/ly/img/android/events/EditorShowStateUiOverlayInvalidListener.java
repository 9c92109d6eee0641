package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_UI_OVERLAY_INVALID"
 * on the thread that dispatches it.
 */
public interface EditorShowStateUiOverlayInvalidListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateUiOverlayInvalidListener) listener).onEditorShowStateUiOverlayInvalid();

  void onEditorShowStateUiOverlayInvalid();
}
