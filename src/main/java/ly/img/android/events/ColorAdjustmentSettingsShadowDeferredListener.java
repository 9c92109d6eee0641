package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_SHADOW"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorAdjustmentSettingsShadowDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsShadowDeferredListener) listener).onColorAdjustmentSettingsShadowDeferred();

  void onColorAdjustmentSettingsShadowDeferred();
}
