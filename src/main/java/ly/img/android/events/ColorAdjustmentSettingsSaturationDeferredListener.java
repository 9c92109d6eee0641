package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_SATURATION"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsSaturationDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsSaturationDeferredListener) listener).onColorAdjustmentSettingsSaturationDeferred();

  void onColorAdjustmentSettingsSaturationDeferred();
}
