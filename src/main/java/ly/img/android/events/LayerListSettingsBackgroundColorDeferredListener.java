package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_BACKGROUND_COLOR"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsBackgroundColorDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsBackgroundColorDeferredListener) listener).onLayerListSettingsBackgroundColorDeferred();

  void onLayerListSettingsBackgroundColorDeferred();
}
