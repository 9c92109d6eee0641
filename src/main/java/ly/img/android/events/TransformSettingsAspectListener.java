package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ASPECT"
 * on the thread that dispatches it.
 */
public interface TransformSettingsAspectListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsAspectListener) listener).onTransformSettingsAspect();

  void onTransformSettingsAspect();
}
