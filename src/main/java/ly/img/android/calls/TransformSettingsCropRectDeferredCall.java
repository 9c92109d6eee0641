package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_CROP_RECT"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsCropRectDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsCropRectDeferredCall) listener).onTransformSettingsCropRectDeferred();

    void onTransformSettingsCropRectDeferred();
}
