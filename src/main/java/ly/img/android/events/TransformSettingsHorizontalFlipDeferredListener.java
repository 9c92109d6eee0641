package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_HORIZONTAL_FLIP"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsHorizontalFlipDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsHorizontalFlipDeferredListener) listener).onTransformSettingsHorizontalFlipDeferred();

  void onTransformSettingsHorizontalFlipDeferred();
}
