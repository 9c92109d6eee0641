package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_BACKGROUND_COLOR"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsBackgroundColorListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsBackgroundColorListener) listener).onLayerListSettingsBackgroundColor();

  void onLayerListSettingsBackgroundColor();
}
