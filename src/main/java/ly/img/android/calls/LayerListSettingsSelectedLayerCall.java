package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_SELECTED_LAYER"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsSelectedLayerCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsSelectedLayerCall) listener).onLayerListSettingsSelectedLayer();

    void onLayerListSettingsSelectedLayer();
}
