package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ASPECT"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsAspectDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((TransformSettingsAspectDeferredListener) listener).onTransformSettingsAspectDeferred();

  void onTransformSettingsAspectDeferred();
}
