package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ROTATION"
 * on the thread that dispatches it.
 */
public interface TransformSettingsRotationCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsRotationCall) listener).onTransformSettingsRotation();

    void onTransformSettingsRotation();
}
