package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorSaveSettings_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorSaveSettingsStateRevertedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorSaveSettingsStateRevertedDeferredListener) listener).onEditorSaveSettingsStateRevertedDeferred();

  void onEditorSaveSettingsStateRevertedDeferred();
}
