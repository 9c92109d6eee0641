package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_CONTRAST"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsContrastDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsContrastDeferredListener) listener).onColorAdjustmentSettingsContrastDeferred();

  void onColorAdjustmentSettingsContrastDeferred();
}
