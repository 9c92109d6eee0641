package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_PREVIEW_DIRTY"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsPreviewDirtyDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsPreviewDirtyDeferredListener) listener).onColorAdjustmentSettingsPreviewDirtyDeferred();

  void onColorAdjustmentSettingsPreviewDirtyDeferred();
}
