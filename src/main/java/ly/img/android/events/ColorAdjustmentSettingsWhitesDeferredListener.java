package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_WHITES"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsWhitesDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsWhitesDeferredListener) listener).onColorAdjustmentSettingsWhitesDeferred();

  void onColorAdjustmentSettingsWhitesDeferred();
}
