package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_GAMMA"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsGammaDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsGammaDeferredListener) listener).onColorAdjustmentSettingsGammaDeferred();

  void onColorAdjustmentSettingsGammaDeferred();
}
