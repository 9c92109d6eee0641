package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_BRIGHTNESS"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsBrightnessDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsBrightnessDeferredListener) listener).onColorAdjustmentSettingsBrightnessDeferred();

  void onColorAdjustmentSettingsBrightnessDeferred();
}
