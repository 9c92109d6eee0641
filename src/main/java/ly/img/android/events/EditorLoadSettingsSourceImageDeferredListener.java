package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_SOURCE_IMAGE"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorLoadSettingsSourceImageDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorLoadSettingsSourceImageDeferredListener) listener).onEditorLoadSettingsSourceImageDeferred();

  void onEditorLoadSettingsSourceImageDeferred();
}
