package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_IS_READY"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateIsReadyDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateIsReadyDeferredListener) listener).onEditorShowStateIsReadyDeferred();

  void onEditorShowStateIsReadyDeferred();
}
