package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiConfigTheme_CONFIG_DIRTY"
 * on the thread that dispatches it.
 */
public interface UiConfigThemeConfigDirtyListener {
  ListenerNotifier NOTIFIER =
      listener -> ((UiConfigThemeConfigDirtyListener) listener).onUiConfigThemeConfigDirty();

  void onUiConfigThemeConfigDirty();
}
