package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_PREVIEW_RENDERED"
 * on the thread that dispatches it.
 */
public interface EditorShowStatePreviewRenderedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStatePreviewRenderedListener) listener).onEditorShowStatePreviewRendered();

  void onEditorShowStatePreviewRendered();
}
