package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ORIENTATION"
 * on the thread that dispatches it.
 */
public interface TransformSettingsOrientationListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsOrientationListener) listener).onTransformSettingsOrientation();

  void onTransformSettingsOrientation();
}
