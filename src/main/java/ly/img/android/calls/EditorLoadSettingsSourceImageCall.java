package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_SOURCE_IMAGE"
 * on the thread that dispatches it.
 */
public interface EditorLoadSettingsSourceImageCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorLoadSettingsSourceImageCall) listener).onEditorLoadSettingsSourceImage();

    void onEditorLoadSettingsSourceImage();
}
