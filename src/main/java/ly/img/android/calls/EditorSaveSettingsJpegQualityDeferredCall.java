package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_JPEG_QUALITY"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorSaveSettingsJpegQualityDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorSaveSettingsJpegQualityDeferredCall) listener).onEditorSaveSettingsJpegQualityDeferred();

    void onEditorSaveSettingsJpegQualityDeferred();
}
