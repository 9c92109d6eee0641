package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_STAGE_OVERLAP"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateStageOverlapDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateStageOverlapDeferredCall) listener).onEditorShowStateStageOverlapDeferred();

    void onEditorShowStateStageOverlapDeferred();
}
