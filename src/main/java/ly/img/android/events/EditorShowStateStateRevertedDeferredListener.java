package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateStateRevertedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateStateRevertedDeferredListener) listener).onEditorShowStateStateRevertedDeferred();

  void onEditorShowStateStateRevertedDeferred();
}
