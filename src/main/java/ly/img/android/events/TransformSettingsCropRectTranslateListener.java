package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_CROP_RECT_TRANSLATE"
 * on the thread that dispatches it.
 */
public interface TransformSettingsCropRectTranslateListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsCropRectTranslateListener) listener).onTransformSettingsCropRectTranslate();

  void onTransformSettingsCropRectTranslate();
}
