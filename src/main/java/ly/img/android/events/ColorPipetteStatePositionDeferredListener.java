package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_POSITION"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorPipetteStatePositionDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorPipetteStatePositionDeferredListener) listener).onColorPipetteStatePositionDeferred();

  void onColorPipetteStatePositionDeferred();
}
