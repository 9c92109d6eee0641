package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_SMOOTH_COLOR"
 * on the thread that dispatches it.
 */
public interface ColorPipetteStateSmoothColorListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorPipetteStateSmoothColorListener) listener).onColorPipetteStateSmoothColor();

  void onColorPipetteStateSmoothColor();
}
