package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_JPEG_QUALITY"
 * on the thread that dispatches it.
 */
public interface EditorSaveSettingsJpegQualityListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorSaveSettingsJpegQualityListener) listener).onEditorSaveSettingsJpegQuality();

  void onEditorSaveSettingsJpegQuality();
}
