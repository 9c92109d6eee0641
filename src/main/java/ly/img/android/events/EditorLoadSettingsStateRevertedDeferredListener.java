package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorLoadSettingsStateRevertedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorLoadSettingsStateRevertedDeferredListener) listener).onEditorLoadSettingsStateRevertedDeferred();

  void onEditorLoadSettingsStateRevertedDeferred();
}
