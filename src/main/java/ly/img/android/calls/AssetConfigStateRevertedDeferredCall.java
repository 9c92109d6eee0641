package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "AssetConfig_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface AssetConfigStateRevertedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((AssetConfigStateRevertedDeferredCall) listener).onAssetConfigStateRevertedDeferred();

    void onAssetConfigStateRevertedDeferred();
}
