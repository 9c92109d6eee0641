package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_PREVIEW_IMAGE_READY"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorLoadSettingsPreviewImageReadyDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorLoadSettingsPreviewImageReadyDeferredListener) listener).onEditorLoadSettingsPreviewImageReadyDeferred();

  void onEditorLoadSettingsPreviewImageReadyDeferred();
}
