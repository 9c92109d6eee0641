package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_SOURCE_IMAGE_INFO"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorLoadSettingsSourceImageInfoDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorLoadSettingsSourceImageInfoDeferredCall) listener).onEditorLoadSettingsSourceImageInfoDeferred();

    void onEditorLoadSettingsSourceImageInfoDeferred();
}
