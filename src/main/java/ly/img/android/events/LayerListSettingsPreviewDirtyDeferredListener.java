package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_PREVIEW_DIRTY"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsPreviewDirtyDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsPreviewDirtyDeferredListener) listener).onLayerListSettingsPreviewDirtyDeferred();

  void onLayerListSettingsPreviewDirtyDeferred();
}
