package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ASPECT"
 * on the thread that dispatches it.
 */
public interface TransformSettingsAspectCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsAspectCall) listener).onTransformSettingsAspect();

    void onTransformSettingsAspect();
}
