package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_HORIZONTAL_FLIP"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsHorizontalFlipDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsHorizontalFlipDeferredCall) listener).onTransformSettingsHorizontalFlipDeferred();

    void onTransformSettingsHorizontalFlipDeferred();
}
