package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "AssetConfig_CONFIG_DIRTY"
 * from the background executor, after the dispatching call has returned.
 */
public interface AssetConfigConfigDirtyDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((AssetConfigConfigDirtyDeferredListener) listener).onAssetConfigConfigDirtyDeferred();

  void onAssetConfigConfigDirtyDeferred();
}
