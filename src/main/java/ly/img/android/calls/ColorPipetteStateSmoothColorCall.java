package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_SMOOTH_COLOR"
 * on the thread that dispatches it.
 */
public interface ColorPipetteStateSmoothColorCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ColorPipetteStateSmoothColorCall) listener).onColorPipetteStateSmoothColor();

    void onColorPipetteStateSmoothColor();
}
