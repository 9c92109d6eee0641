package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "ColorPipetteState_COLOR"
 * from the background executor, after the dispatching call has returned.
 */
public interface ColorPipetteStateColorDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((ColorPipetteStateColorDeferredListener) listener).onColorPipetteStateColorDeferred();

  void onColorPipetteStateColorDeferred();
}
