package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_CROP_RECT_TRANSLATE"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsCropRectTranslateDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsCropRectTranslateDeferredListener) listener).onTransformSettingsCropRectTranslateDeferred();

  void onTransformSettingsCropRectTranslateDeferred();
}
