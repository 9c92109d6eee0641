package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_SATURATION"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsSaturationListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsSaturationListener) listener).onColorAdjustmentSettingsSaturation();

  void onColorAdjustmentSettingsSaturation();
}
