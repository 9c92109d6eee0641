package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_ADD_LAYER"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsAddLayerDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsAddLayerDeferredCall) listener).onLayerListSettingsAddLayerDeferred();

    void onLayerListSettingsAddLayerDeferred();
}
