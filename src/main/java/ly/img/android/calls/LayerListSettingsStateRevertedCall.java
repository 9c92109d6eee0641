package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsStateRevertedCall) listener).onLayerListSettingsStateReverted();

    void onLayerListSettingsStateReverted();
}
