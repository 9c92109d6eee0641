package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_HIGHLIGHT"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsHighlightListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsHighlightListener) listener).onColorAdjustmentSettingsHighlight();

  void onColorAdjustmentSettingsHighlight();
}
