package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_STAGE_OVERLAP"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateStageOverlapDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateStageOverlapDeferredListener) listener).onEditorShowStateStageOverlapDeferred();

  void onEditorShowStateStageOverlapDeferred();
}
