package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_HORIZONTAL_FLIP"
 * on the thread that dispatches it.
 */
public interface TransformSettingsHorizontalFlipCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsHorizontalFlipCall) listener).onTransformSettingsHorizontalFlip();

    void onTransformSettingsHorizontalFlip();
}
