package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "AssetConfig_CONFIG_DIRTY"
 * on the thread that dispatches it.
 */
public interface AssetConfigConfigDirtyListener {
  ListenerNotifier NOTIFIER =
      listener -> ((AssetConfigConfigDirtyListener) listener).onAssetConfigConfigDirty();

  void onAssetConfigConfigDirty();
}
