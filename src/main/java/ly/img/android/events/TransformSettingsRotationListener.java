package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ROTATION"
 * on the thread that dispatches it.
 */
public interface TransformSettingsRotationListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsRotationListener) listener).onTransformSettingsRotation();

  void onTransformSettingsRotation();
}
