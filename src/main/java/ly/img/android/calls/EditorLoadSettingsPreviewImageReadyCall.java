package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_PREVIEW_IMAGE_READY"
 * on the thread that dispatches it.
 */
public interface EditorLoadSettingsPreviewImageReadyCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorLoadSettingsPreviewImageReadyCall) listener).onEditorLoadSettingsPreviewImageReady();

    void onEditorLoadSettingsPreviewImageReady();
}
