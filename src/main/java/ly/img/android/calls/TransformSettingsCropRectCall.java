package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_CROP_RECT"
 * on the thread that dispatches it.
 */
public interface TransformSettingsCropRectCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsCropRectCall) listener).onTransformSettingsCropRect();

    void onTransformSettingsCropRect();
}
