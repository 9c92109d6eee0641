package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_CHANGE_SIZE"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorSaveSettingsChangeSizeDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorSaveSettingsChangeSizeDeferredCall) listener).onEditorSaveSettingsChangeSizeDeferred();

    void onEditorSaveSettingsChangeSizeDeferred();
}
