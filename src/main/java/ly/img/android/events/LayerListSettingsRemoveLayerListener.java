package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_REMOVE_LAYER"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsRemoveLayerListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsRemoveLayerListener) listener).onLayerListSettingsRemoveLayer();

  void onLayerListSettingsRemoveLayer();
}
