package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_CHANGE_SIZE"
 * on the thread that dispatches it.
 */
public interface EditorSaveSettingsChangeSizeListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorSaveSettingsChangeSizeListener) listener).onEditorSaveSettingsChangeSize();

  void onEditorSaveSettingsChangeSize();
}
