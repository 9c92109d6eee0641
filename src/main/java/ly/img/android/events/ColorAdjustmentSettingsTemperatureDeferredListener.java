package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_TEMPERATURE"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsTemperatureDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsTemperatureDeferredListener) listener).onColorAdjustmentSettingsTemperatureDeferred();

  void onColorAdjustmentSettingsTemperatureDeferred();
}
