package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_IMAGE_IS_BROKEN"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorLoadSettingsImageIsBrokenDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorLoadSettingsImageIsBrokenDeferredCall) listener).onEditorLoadSettingsImageIsBrokenDeferred();

    void onEditorLoadSettingsImageIsBrokenDeferred();
}
