package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorAdjustmentSettings_SHADOW"
 * on the thread that dispatches it.
 */
public interface ColorAdjustmentSettingsShadowListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorAdjustmentSettingsShadowListener) listener).onColorAdjustmentSettingsShadow();

  void onColorAdjustmentSettingsShadow();
}
