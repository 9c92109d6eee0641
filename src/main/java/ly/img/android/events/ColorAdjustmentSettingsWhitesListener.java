package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_WHITES"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsWhitesListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsWhitesListener) listener).onColorAdjustmentSettingsWhites();

  void onColorAdjustmentSettingsWhites();
}
