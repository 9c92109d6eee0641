package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_TRANSFORMATION"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateTransformationDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateTransformationDeferredListener) listener).onEditorShowStateTransformationDeferred();

  void onEditorShowStateTransformationDeferred();
}
