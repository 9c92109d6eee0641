package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_SOURCE_IMAGE_INFO"
 * on the thread that dispatches it.
 */
public interface EditorLoadSettingsSourceImageInfoCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorLoadSettingsSourceImageInfoCall) listener).onEditorLoadSettingsSourceImageInfo();

    void onEditorLoadSettingsSourceImageInfo();
}
