package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_POSITION"
 * on the thread that dispatches it.
 */
public interface ColorPipetteStatePositionListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorPipetteStatePositionListener) listener).onColorPipetteStatePosition();

  void onColorPipetteStatePosition();
}
