package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorPipetteStateStateRevertedDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ColorPipetteStateStateRevertedDeferredCall) listener).onColorPipetteStateStateRevertedDeferred();

    void onColorPipetteStateStateRevertedDeferred();
}
