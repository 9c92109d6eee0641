package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_CLARITY"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsClarityListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsClarityListener) listener).onColorAdjustmentSettingsClarity();

  void onColorAdjustmentSettingsClarity();
}
