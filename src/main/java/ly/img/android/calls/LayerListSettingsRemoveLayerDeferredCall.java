package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_REMOVE_LAYER"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsRemoveLayerDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsRemoveLayerDeferredCall) listener).onLayerListSettingsRemoveLayerDeferred();

    void onLayerListSettingsRemoveLayerDeferred();
}
