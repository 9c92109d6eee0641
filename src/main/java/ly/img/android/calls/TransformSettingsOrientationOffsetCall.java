package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ORIENTATION_OFFSET"
 * on the thread that dispatches it.
 */
public interface TransformSettingsOrientationOffsetCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsOrientationOffsetCall) listener).onTransformSettingsOrientationOffset();

    void onTransformSettingsOrientationOffset();
}
