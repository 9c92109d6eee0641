package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "TransformSettings_ASPECT"
 * from the background executor, after the dispatching call has returned.
 */
public interface TransformSettingsAspectDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((TransformSettingsAspectDeferredCall) listener).onTransformSettingsAspectDeferred();

    void onTransformSettingsAspectDeferred();
}
