package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "AssetConfig_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface AssetConfigStateRevertedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((AssetConfigStateRevertedListener) listener).onAssetConfigStateReverted();

  void onAssetConfigStateReverted();
}
