package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_SOURCE_IMAGE"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorLoadSettingsSourceImageDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorLoadSettingsSourceImageDeferredCall) listener).onEditorLoadSettingsSourceImageDeferred();

    void onEditorLoadSettingsSourceImageDeferred();
}
