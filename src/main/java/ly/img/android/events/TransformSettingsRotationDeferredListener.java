package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ROTATION"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsRotationDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsRotationDeferredListener) listener).onTransformSettingsRotationDeferred();

  void onTransformSettingsRotationDeferred();
}
