package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_ADD_LAYER"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsAddLayerDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsAddLayerDeferredListener) listener).onLayerListSettingsAddLayerDeferred();

  void onLayerListSettingsAddLayerDeferred();
}
