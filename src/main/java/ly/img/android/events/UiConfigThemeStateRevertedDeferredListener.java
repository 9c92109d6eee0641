package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiConfigTheme_STATE_REVERTED"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiConfigThemeStateRevertedDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((UiConfigThemeStateRevertedDeferredListener) listener).onUiConfigThemeStateRevertedDeferred();

  void onUiConfigThemeStateRevertedDeferred();
}
