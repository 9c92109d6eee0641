package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_EDIT_MODE"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateEditModeDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateEditModeDeferredListener) listener).onEditorShowStateEditModeDeferred();

  void onEditorShowStateEditModeDeferred();
}
