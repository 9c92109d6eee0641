package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_POSITION"
 * on the thread that dispatches it.
 */
public interface ColorPipetteStatePositionCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ColorPipetteStatePositionCall) listener).onColorPipetteStatePosition();

    void onColorPipetteStatePosition();
}
