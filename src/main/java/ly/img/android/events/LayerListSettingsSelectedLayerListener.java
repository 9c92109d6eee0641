package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_SELECTED_LAYER"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsSelectedLayerListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsSelectedLayerListener) listener).onLayerListSettingsSelectedLayer();

  void onLayerListSettingsSelectedLayer();
}
