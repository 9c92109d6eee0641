package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ROTATION"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsRotationDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsRotationDeferredCall) listener).onTransformSettingsRotationDeferred();

    void onTransformSettingsRotationDeferred();
}
