package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsStateRevertedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsStateRevertedDeferredListener) listener).onLayerListSettingsStateRevertedDeferred();

  void onLayerListSettingsStateRevertedDeferred();
}
