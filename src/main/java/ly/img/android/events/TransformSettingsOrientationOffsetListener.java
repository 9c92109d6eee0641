package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ORIENTATION_OFFSET"
 * on the thread that dispatches it.
 */
public interface TransformSettingsOrientationOffsetListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsOrientationOffsetListener) listener).onTransformSettingsOrientationOffset();

  void onTransformSettingsOrientationOffset();
}
