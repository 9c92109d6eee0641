package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_BRING_TO_FRONT"
 * on the thread that dispatches it.
 */
public interface LayerListSettingsBringToFrontCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsBringToFrontCall) listener).onLayerListSettingsBringToFront();

    void onLayerListSettingsBringToFront();
}
