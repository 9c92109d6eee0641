package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_EDIT_MODE"
 * on the thread that dispatches it.
 */
public interface EditorShowStateEditModeListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateEditModeListener) listener).onEditorShowStateEditMode();

  void onEditorShowStateEditMode();
}
