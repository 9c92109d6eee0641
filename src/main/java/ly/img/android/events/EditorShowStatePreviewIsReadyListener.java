package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_PREVIEW_IS_READY"
 * on the thread that dispatches it.
 */
public interface EditorShowStatePreviewIsReadyListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStatePreviewIsReadyListener) listener).onEditorShowStatePreviewIsReady();

  void onEditorShowStatePreviewIsReady();
}
