package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_CONTRAST"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsContrastListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsContrastListener) listener).onColorAdjustmentSettingsContrast();

  void onColorAdjustmentSettingsContrast();
}
