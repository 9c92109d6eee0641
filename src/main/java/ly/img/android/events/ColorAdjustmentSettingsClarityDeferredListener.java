package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_CLARITY"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsClarityDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsClarityDeferredListener) listener).onColorAdjustmentSettingsClarityDeferred();

  void onColorAdjustmentSettingsClarityDeferred();
}
