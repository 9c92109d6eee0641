package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_HIGHLIGHT"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsHighlightDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsHighlightDeferredListener) listener).onColorAdjustmentSettingsHighlightDeferred();

  void onColorAdjustmentSettingsHighlightDeferred();
}
