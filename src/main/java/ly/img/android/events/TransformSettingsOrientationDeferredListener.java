package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ORIENTATION"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsOrientationDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsOrientationDeferredListener) listener).onTransformSettingsOrientationDeferred();

  void onTransformSettingsOrientationDeferred();
}
