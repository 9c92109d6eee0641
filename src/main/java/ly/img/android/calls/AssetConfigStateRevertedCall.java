package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "AssetConfig_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface AssetConfigStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((AssetConfigStateRevertedCall) listener).onAssetConfigStateReverted();

    void onAssetConfigStateReverted();
}
