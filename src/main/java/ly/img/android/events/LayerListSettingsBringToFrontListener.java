package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_BRING_TO_FRONT"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsBringToFrontListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsBringToFrontListener) listener).onLayerListSettingsBringToFront();

  void onLayerListSettingsBringToFront();
}
