package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_COLOR"
 * on the thread that dispatches it.
 */
public interface ColorPipetteStateColorListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorPipetteStateColorListener) listener).onColorPipetteStateColor();

  void onColorPipetteStateColor();
}
