package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ORIENTATION_OFFSET"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsOrientationOffsetDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsOrientationOffsetDeferredCall) listener).onTransformSettingsOrientationOffsetDeferred();

    void onTransformSettingsOrientationOffsetDeferred();
}
