package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_OUTPUT_PATH"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorSaveSettingsOutputPathDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorSaveSettingsOutputPathDeferredCall) listener).onEditorSaveSettingsOutputPathDeferred();

    void onEditorSaveSettingsOutputPathDeferred();
}
