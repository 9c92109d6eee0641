package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface ColorPipetteStateStateRevertedCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ColorPipetteStateStateRevertedCall) listener).onColorPipetteStateStateReverted();

    void onColorPipetteStateStateReverted();
}
