package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsStateRevertedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsStateRevertedDeferredListener) listener).onColorAdjustmentSettingsStateRevertedDeferred();

  void onColorAdjustmentSettingsStateRevertedDeferred();
}
