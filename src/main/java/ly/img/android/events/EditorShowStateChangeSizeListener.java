package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_CHANGE_SIZE"
 * on the thread that dispatches it.
 */
public interface EditorShowStateChangeSizeListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateChangeSizeListener) listener).onEditorShowStateChangeSize();

  void onEditorShowStateChangeSize();
}
