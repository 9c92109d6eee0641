package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiStateMenu_ENTER_GROUND"
 * on the thread that dispatches it.
 */
public interface UiStateMenuEnterGroundCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiStateMenuEnterGroundCall) listener).onUiStateMenuEnterGround();

    void onUiStateMenuEnterGround();
}
