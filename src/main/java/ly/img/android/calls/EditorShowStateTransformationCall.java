package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_TRANSFORMATION"
 * on the thread that dispatches it.
 */
public interface EditorShowStateTransformationCall {
    ListenerNotifier NOTIFIER =
            listener -> ((EditorShowStateTransformationCall) listener).onEditorShowStateTransformation();

    void onEditorShowStateTransformation();
}
