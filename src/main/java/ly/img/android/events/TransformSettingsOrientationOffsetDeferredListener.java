package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ORIENTATION_OFFSET"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsOrientationOffsetDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsOrientationOffsetDeferredListener) listener).onTransformSettingsOrientationOffsetDeferred();

  void onTransformSettingsOrientationOffsetDeferred();
}
