package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_SMOOTH_COLOR"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorPipetteStateSmoothColorDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorPipetteStateSmoothColorDeferredListener) listener).onColorPipetteStateSmoothColorDeferred();

  void onColorPipetteStateSmoothColorDeferred();
}
