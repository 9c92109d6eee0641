package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_IMAGE_IS_BROKEN"
 * on the thread that dispatches it.
 */
public interface EditorLoadSettingsImageIsBrokenCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorLoadSettingsImageIsBrokenCall) listener).onEditorLoadSettingsImageIsBroken();

    void onEditorLoadSettingsImageIsBroken();
}
