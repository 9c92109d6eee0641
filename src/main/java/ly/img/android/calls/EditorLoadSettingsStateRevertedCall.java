package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface EditorLoadSettingsStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorLoadSettingsStateRevertedCall) listener).onEditorLoadSettingsStateReverted();

    void onEditorLoadSettingsStateReverted();
}
