package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_IMAGE_RECT"
 * from the background executor, after the dispatching call has returned.
 */
public interface EditorShowStateImageRectDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateImageRectDeferredListener) listener).onEditorShowStateImageRectDeferred();

  void onEditorShowStateImageRectDeferred();
}
