package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface TransformSettingsStateRevertedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsStateRevertedListener) listener).onTransformSettingsStateReverted();

  void onTransformSettingsStateReverted();
}
