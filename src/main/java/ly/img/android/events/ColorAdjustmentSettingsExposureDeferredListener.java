package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_EXPOSURE"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsExposureDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsExposureDeferredListener) listener).onColorAdjustmentSettingsExposureDeferred();

  void onColorAdjustmentSettingsExposureDeferred();
}
