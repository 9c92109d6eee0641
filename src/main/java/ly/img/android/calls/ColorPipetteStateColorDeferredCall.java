package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_COLOR"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorPipetteStateColorDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((ColorPipetteStateColorDeferredCall) listener).onColorPipetteStateColorDeferred();

    void onColorPipetteStateColorDeferred();
}
