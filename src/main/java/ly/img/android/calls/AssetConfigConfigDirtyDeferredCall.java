package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "AssetConfig_CONFIG_DIRTY"
 * from the background executor, after the dispatching call has returned.
 */
public interface AssetConfigConfigDirtyDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((AssetConfigConfigDirtyDeferredCall) listener).onAssetConfigConfigDirtyDeferred();

    void onAssetConfigConfigDirtyDeferred();
}
