package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_CROP_RECT_TRANSLATE"
 * on the thread that dispatches it.
 */
public interface TransformSettingsCropRectTranslateCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsCropRectTranslateCall) listener).onTransformSettingsCropRectTranslate();

    void onTransformSettingsCropRectTranslate();
}
