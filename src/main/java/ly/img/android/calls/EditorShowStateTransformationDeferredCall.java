package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_TRANSFORMATION"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateTransformationDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateTransformationDeferredCall) listener).onEditorShowStateTransformationDeferred();

    void onEditorShowStateTransformationDeferred();
}
