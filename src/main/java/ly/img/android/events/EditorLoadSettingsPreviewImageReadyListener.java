package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_PREVIEW_IMAGE_READY"
 * on the thread that dispatches it.
 */
public interface EditorLoadSettingsPreviewImageReadyListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorLoadSettingsPreviewImageReadyListener) listener).onEditorLoadSettingsPreviewImageReady();

  void onEditorLoadSettingsPreviewImageReady();
}
