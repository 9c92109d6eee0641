package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_CROP_RECT"
 * on the thread that dispatches it.
 */
public interface TransformSettingsCropRectListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsCropRectListener) listener).onTransformSettingsCropRect();

  void onTransformSettingsCropRect();
}
