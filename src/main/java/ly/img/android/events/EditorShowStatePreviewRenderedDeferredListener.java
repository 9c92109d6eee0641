package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_PREVIEW_RENDERED"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStatePreviewRenderedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStatePreviewRenderedDeferredListener) listener).onEditorShowStatePreviewRenderedDeferred();

  void onEditorShowStatePreviewRenderedDeferred();
}
