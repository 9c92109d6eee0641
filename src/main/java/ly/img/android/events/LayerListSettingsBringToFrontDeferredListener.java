package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_BRING_TO_FRONT"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsBringToFrontDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsBringToFrontDeferredListener) listener).onLayerListSettingsBringToFrontDeferred();

  void onLayerListSettingsBringToFrontDeferred();
}
