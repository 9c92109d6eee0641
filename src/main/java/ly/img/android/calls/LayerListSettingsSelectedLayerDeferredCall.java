package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_SELECTED_LAYER"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsSelectedLayerDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsSelectedLayerDeferredCall) listener).onLayerListSettingsSelectedLayerDeferred();

    void onLayerListSettingsSelectedLayerDeferred();
}
