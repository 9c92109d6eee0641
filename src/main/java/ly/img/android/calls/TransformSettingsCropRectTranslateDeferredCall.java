package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_CROP_RECT_TRANSLATE"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsCropRectTranslateDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsCropRectTranslateDeferredCall) listener).onTransformSettingsCropRectTranslateDeferred();

    void onTransformSettingsCropRectTranslateDeferred();
}
