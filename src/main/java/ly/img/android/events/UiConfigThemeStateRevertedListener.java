package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiConfigTheme_STATE_REVERTED"
 * on the thread that dispatches it.
 */
public interface UiConfigThemeStateRevertedListener {
  ListenerNotifier NOTIFIER =
      listener -> ((UiConfigThemeStateRevertedListener) listener).onUiConfigThemeStateReverted();

  void onUiConfigThemeStateReverted();
}
