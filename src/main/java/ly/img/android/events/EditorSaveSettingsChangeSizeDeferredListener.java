package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_CHANGE_SIZE"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorSaveSettingsChangeSizeDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorSaveSettingsChangeSizeDeferredListener) listener).onEditorSaveSettingsChangeSizeDeferred();

  void onEditorSaveSettingsChangeSizeDeferred();
}
