package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_ACTIVE_LAYER"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsActiveLayerListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsActiveLayerListener) listener).onLayerListSettingsActiveLayer();

  void onLayerListSettingsActiveLayer();
}
