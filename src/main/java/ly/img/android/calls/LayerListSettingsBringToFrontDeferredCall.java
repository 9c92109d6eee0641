package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "LayerListSettings_BRING_TO_FRONT"
 * from the background executor, after the dispatching call has returned.
 */
public interface LayerListSettingsBringToFrontDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((LayerListSettingsBringToFrontDeferredCall) listener).onLayerListSettingsBringToFrontDeferred();

    void onLayerListSettingsBringToFrontDeferred();
}
