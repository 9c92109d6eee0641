package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_BLACKS"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsBlacksDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsBlacksDeferredListener) listener).onColorAdjustmentSettingsBlacksDeferred();

  void onColorAdjustmentSettingsBlacksDeferred();
}
