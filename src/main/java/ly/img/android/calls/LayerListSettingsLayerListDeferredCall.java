package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_LAYER_LIST"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsLayerListDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsLayerListDeferredCall) listener).onLayerListSettingsLayerListDeferred();

    void onLayerListSettingsLayerListDeferred();
}
