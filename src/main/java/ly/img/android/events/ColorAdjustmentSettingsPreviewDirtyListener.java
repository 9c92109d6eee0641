package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_PREVIEW_DIRTY"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsPreviewDirtyListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsPreviewDirtyListener) listener).onColorAdjustmentSettingsPreviewDirty();

  void onColorAdjustmentSettingsPreviewDirty();
}
