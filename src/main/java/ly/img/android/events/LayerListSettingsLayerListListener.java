package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_LAYER_LIST"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsLayerListListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsLayerListListener) listener).onLayerListSettingsLayerList();

  void onLayerListSettingsLayerList();
}
