package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsStateRevertedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsStateRevertedDeferredCall) listener).onLayerListSettingsStateRevertedDeferred();

    void onLayerListSettingsStateRevertedDeferred();
}
