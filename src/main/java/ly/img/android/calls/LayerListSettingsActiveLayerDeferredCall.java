package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_ACTIVE_LAYER"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsActiveLayerDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsActiveLayerDeferredCall) listener).onLayerListSettingsActiveLayerDeferred();

    void onLayerListSettingsActiveLayerDeferred();
}
