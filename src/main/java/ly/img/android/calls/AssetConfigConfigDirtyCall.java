package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "AssetConfig_CONFIG_DIRTY"
 * on the thread that dispatches it.
 */
public interface AssetConfigConfigDirtyCall {
    ListenerNotifier NOTIFIER =
            listener -> ((AssetConfigConfigDirtyCall) listener).onAssetConfigConfigDirty();

    void onAssetConfigConfigDirty();
}
