package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_GAMMA"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsGammaListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsGammaListener) listener).onColorAdjustmentSettingsGamma();

  void onColorAdjustmentSettingsGamma();
}
