package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_IMAGE_IS_BROKEN"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorLoadSettingsImageIsBrokenDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorLoadSettingsImageIsBrokenDeferredListener) listener).onEditorLoadSettingsImageIsBrokenDeferred();

  void onEditorLoadSettingsImageIsBrokenDeferred();
}
