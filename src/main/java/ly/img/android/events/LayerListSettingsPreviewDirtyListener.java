package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_PREVIEW_DIRTY"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsPreviewDirtyListener {
  ListenerNotifier NOTIFIER =
      listener -> ((LayerListSettingsPreviewDirtyListener) listener).onLayerListSettingsPreviewDirty();

  void onLayerListSettingsPreviewDirty();
}
