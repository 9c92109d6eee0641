package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsStateRevertedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsStateRevertedListener) listener).onColorAdjustmentSettingsStateReverted();

  void onColorAdjustmentSettingsStateReverted();
}
