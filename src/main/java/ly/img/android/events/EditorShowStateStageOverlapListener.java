package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_STAGE_OVERLAP"
 * on the thread that dispatches it.
 */
public interface EditorShowStateStageOverlapListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateStageOverlapListener) listener).onEditorShowStateStageOverlap();

  void onEditorShowStateStageOverlap();
}
