package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_CROP_RECT"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsCropRectDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsCropRectDeferredListener) listener).onTransformSettingsCropRectDeferred();

  void onTransformSettingsCropRectDeferred();
}
