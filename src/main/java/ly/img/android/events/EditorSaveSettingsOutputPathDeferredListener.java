package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_OUTPUT_PATH"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorSaveSettingsOutputPathDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorSaveSettingsOutputPathDeferredListener) listener).onEditorSaveSettingsOutputPathDeferred();

  void onEditorSaveSettingsOutputPathDeferred();
}
