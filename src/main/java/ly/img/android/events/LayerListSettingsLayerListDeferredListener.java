package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_LAYER_LIST"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsLayerListDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsLayerListDeferredListener) listener).onLayerListSettingsLayerListDeferred();

  void onLayerListSettingsLayerListDeferred();
}
