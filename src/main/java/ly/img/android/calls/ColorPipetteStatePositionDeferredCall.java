package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_POSITION"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorPipetteStatePositionDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ColorPipetteStatePositionDeferredCall) listener).onColorPipetteStatePositionDeferred();

    void onColorPipetteStatePositionDeferred();
}
