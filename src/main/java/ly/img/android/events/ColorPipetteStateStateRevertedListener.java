package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface ColorPipetteStateStateRevertedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorPipetteStateStateRevertedListener) listener).onColorPipetteStateStateReverted();

  void onColorPipetteStateStateReverted();
}
