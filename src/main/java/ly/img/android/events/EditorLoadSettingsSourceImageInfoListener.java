package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_SOURCE_IMAGE_INFO"
 * on the thread that dispatches it.
 */
public interface EditorLoadSettingsSourceImageInfoListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorLoadSettingsSourceImageInfoListener) listener).onEditorLoadSettingsSourceImageInfo();

  void onEditorLoadSettingsSourceImageInfo();
}
