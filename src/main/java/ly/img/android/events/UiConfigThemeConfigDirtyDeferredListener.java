package ly.img.android.events;

import ly.img.android.core.event.listener.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiConfigTheme_CONFIG_DIRTY"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiConfigThemeConfigDirtyDeferredListener {
  ListenerNotifier NOTIFIER =
      listener -> ((UiConfigThemeConfigDirtyDeferredListener) listener).onUiConfigThemeConfigDirtyDeferred();

  void onUiConfigThemeConfigDirtyDeferred();
}
