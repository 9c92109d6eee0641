package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_STAGE_OVERLAP"
 * on the thread that dispatches it.
 */
public interface EditorShowStateStageOverlapCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateStageOverlapCall) listener).onEditorShowStateStageOverlap();

    void onEditorShowStateStageOverlap();
}
