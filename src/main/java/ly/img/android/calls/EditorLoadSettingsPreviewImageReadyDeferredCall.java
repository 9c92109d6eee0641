package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_PREVIEW_IMAGE_READY"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorLoadSettingsPreviewImageReadyDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorLoadSettingsPreviewImageReadyDeferredCall) listener).onEditorLoadSettingsPreviewImageReadyDeferred();

    void onEditorLoadSettingsPreviewImageReadyDeferred();
}
