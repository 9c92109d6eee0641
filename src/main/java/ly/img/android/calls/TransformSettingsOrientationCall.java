package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ORIENTATION"
 * on the thread that dispatches it.
 */
public interface TransformSettingsOrientationCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsOrientationCall) listener).onTransformSettingsOrientation();

    void onTransformSettingsOrientation();
}
