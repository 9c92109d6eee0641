package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface TransformSettingsStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsStateRevertedCall) listener).onTransformSettingsStateReverted();

    void onTransformSettingsStateReverted();
}
