package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_CHANGE_SIZE"
 * on the thread that dispatches it.
 */
public interface EditorSaveSettingsChangeSizeCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorSaveSettingsChangeSizeCall) listener).onEditorSaveSettingsChangeSize();

    void onEditorSaveSettingsChangeSize();
}
