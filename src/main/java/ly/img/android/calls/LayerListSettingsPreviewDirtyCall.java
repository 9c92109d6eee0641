package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_PREVIEW_DIRTY"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsPreviewDirtyCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsPreviewDirtyCall) listener).onLayerListSettingsPreviewDirty();

    void onLayerListSettingsPreviewDirty();
}
