package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_OUTPUT_PATH"
 * on the thread that dispatches it.
 */
public interface EditorSaveSettingsOutputPathListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorSaveSettingsOutputPathListener) listener).onEditorSaveSettingsOutputPath();

  void onEditorSaveSettingsOutputPath();
}
