package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_EXPOSURE"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsExposureListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsExposureListener) listener).onColorAdjustmentSettingsExposure();

  void onColorAdjustmentSettingsExposure();
}
