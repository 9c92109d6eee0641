package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorPipetteStateStateRevertedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorPipetteStateStateRevertedDeferredListener) listener).onColorPipetteStateStateRevertedDeferred();

  void onColorPipetteStateStateRevertedDeferred();
}
