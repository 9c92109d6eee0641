package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_BRIGHTNESS"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsBrightnessListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsBrightnessListener) listener).onColorAdjustmentSettingsBrightness();

  void onColorAdjustmentSettingsBrightness();
}
