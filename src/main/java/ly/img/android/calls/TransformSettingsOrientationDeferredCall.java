package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ORIENTATION"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsOrientationDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsOrientationDeferredCall) listener).onTransformSettingsOrientationDeferred();

    void onTransformSettingsOrientationDeferred();
}
