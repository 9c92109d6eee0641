package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_BLACKS"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsBlacksListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsBlacksListener) listener).onColorAdjustmentSettingsBlacks();

  void onColorAdjustmentSettingsBlacks();
}
