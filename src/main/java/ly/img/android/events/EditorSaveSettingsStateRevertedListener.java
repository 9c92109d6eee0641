package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface EditorSaveSettingsStateRevertedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorSaveSettingsStateRevertedListener) listener).onEditorSaveSettingsStateReverted();

  void onEditorSaveSettingsStateReverted();
}
