package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_COLOR"
 * on the thread that dispatches it.
 */
public interface ColorPipetteStateColorCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ColorPipetteStateColorCall) listener).onColorPipetteStateColor();

    void onColorPipetteStateColor();
}
