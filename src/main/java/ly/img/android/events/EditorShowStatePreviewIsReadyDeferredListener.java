package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_PREVIEW_IS_READY"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStatePreviewIsReadyDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStatePreviewIsReadyDeferredListener) listener).onEditorShowStatePreviewIsReadyDeferred();

  void onEditorShowStatePreviewIsReadyDeferred();
}
