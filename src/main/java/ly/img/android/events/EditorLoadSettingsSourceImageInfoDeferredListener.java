package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_SOURCE_IMAGE_INFO"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorLoadSettingsSourceImageInfoDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorLoadSettingsSourceImageInfoDeferredListener) listener).onEditorLoadSettingsSourceImageInfoDeferred();

  void onEditorLoadSettingsSourceImageInfoDeferred();
}
