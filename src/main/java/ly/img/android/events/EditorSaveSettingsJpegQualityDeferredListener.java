package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_JPEG_QUALITY"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorSaveSettingsJpegQualityDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorSaveSettingsJpegQualityDeferredListener) listener).onEditorSaveSettingsJpegQualityDeferred();

  void onEditorSaveSettingsJpegQualityDeferred();
}
