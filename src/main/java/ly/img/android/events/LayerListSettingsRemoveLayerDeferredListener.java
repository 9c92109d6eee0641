package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_REMOVE_LAYER"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsRemoveLayerDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsRemoveLayerDeferredListener) listener).onLayerListSettingsRemoveLayerDeferred();

  void onLayerListSettingsRemoveLayerDeferred();
}
