package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_IMAGE_RECT"
 * on the thread that dispatches it.
 */
public interface EditorShowStateImageRectListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateImageRectListener) listener).onEditorShowStateImageRect();

  void onEditorShowStateImageRect();
}
