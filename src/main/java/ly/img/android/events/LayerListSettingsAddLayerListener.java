package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_ADD_LAYER"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsAddLayerListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsAddLayerListener) listener).onLayerListSettingsAddLayer();

  void onLayerListSettingsAddLayer();
}
