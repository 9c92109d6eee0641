package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface EditorLoadSettingsStateRevertedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorLoadSettingsStateRevertedListener) listener).onEditorLoadSettingsStateReverted();

  void onEditorLoadSettingsStateReverted();
}
