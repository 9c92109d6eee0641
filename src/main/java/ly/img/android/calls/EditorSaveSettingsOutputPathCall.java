package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_OUTPUT_PATH"
 * on the thread that dispatches it.
 */
public interface EditorSaveSettingsOutputPathCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorSaveSettingsOutputPathCall) listener).onEditorSaveSettingsOutputPath();

    void onEditorSaveSettingsOutputPath();
}
