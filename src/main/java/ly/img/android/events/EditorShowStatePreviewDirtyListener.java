package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_PREVIEW_DIRTY"
 * on the thread that dispatches it.
 */
public interface EditorShowStatePreviewDirtyListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStatePreviewDirtyListener) listener).onEditorShowStatePreviewDirty();

  void onEditorShowStatePreviewDirty();
}
