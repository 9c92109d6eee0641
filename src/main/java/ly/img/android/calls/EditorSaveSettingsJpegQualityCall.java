package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_JPEG_QUALITY"
 * on the thread that dispatches it.
 */
public interface EditorSaveSettingsJpegQualityCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorSaveSettingsJpegQualityCall) listener).onEditorSaveSettingsJpegQuality();

    void onEditorSaveSettingsJpegQuality();
}
