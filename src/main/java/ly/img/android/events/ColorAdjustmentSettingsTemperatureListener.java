package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_TEMPERATURE"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsTemperatureListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsTemperatureListener) listener).onColorAdjustmentSettingsTemperature();

  void onColorAdjustmentSettingsTemperature();
}
