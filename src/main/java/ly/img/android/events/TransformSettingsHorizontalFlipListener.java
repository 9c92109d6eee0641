package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_HORIZONTAL_FLIP"
 * on the thread that dispatches it.
 */
public interface TransformSettingsHorizontalFlipListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsHorizontalFlipListener) listener).onTransformSettingsHorizontalFlip();

  void onTransformSettingsHorizontalFlip();
}
