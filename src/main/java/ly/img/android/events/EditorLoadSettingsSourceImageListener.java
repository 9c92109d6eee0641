package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_SOURCE_IMAGE"
 * on the thread that dispatches it.
 */
public interface EditorLoadSettingsSourceImageListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorLoadSettingsSourceImageListener) listener).onEditorLoadSettingsSourceImage();

  void onEditorLoadSettingsSourceImage();
}
