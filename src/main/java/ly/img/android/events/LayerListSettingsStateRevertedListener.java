package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsStateRevertedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsStateRevertedListener) listener).onLayerListSettingsStateReverted();

  void onLayerListSettingsStateReverted();
}
