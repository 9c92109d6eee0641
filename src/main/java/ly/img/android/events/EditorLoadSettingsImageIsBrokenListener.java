package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorLoadSettings_IMAGE_IS_BROKEN"
 * on the thread that dispatches it.
 */
public interface EditorLoadSettingsImageIsBrokenListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorLoadSettingsImageIsBrokenListener) listener).onEditorLoadSettingsImageIsBroken();

  void onEditorLoadSettingsImageIsBroken();
}
