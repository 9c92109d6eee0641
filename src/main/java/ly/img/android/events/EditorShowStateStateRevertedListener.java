package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface EditorShowStateStateRevertedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateStateRevertedListener) listener).onEditorShowStateStateReverted();

  void onEditorShowStateStateReverted();
}
