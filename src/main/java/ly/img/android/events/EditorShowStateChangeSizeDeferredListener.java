package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_CHANGE_SIZE"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateChangeSizeDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateChangeSizeDeferredListener) listener).onEditorShowStateChangeSizeDeferred();

  void onEditorShowStateChangeSizeDeferred();
}
