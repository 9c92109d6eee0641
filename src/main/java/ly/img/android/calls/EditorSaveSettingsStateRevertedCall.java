package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface EditorSaveSettingsStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorSaveSettingsStateRevertedCall) listener).onEditorSaveSettingsStateReverted();

    void onEditorSaveSettingsStateReverted();
}
