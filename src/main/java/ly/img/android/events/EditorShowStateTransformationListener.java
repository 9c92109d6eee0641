package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "EditorShowState_TRANSFORMATION"
 * on the thread that dispatches it.
 */
public interface EditorShowStateTransformationListener {
  ListenerNotifier NOTIFIER =
      listener -> ((EditorShowStateTransformationListener) listener).onEditorShowStateTransformation();

  void onEditorShowStateTransformation();
}
