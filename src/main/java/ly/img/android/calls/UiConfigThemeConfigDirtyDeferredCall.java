package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiConfigTheme_CONFIG_DIRTY"
 * from the background executor, after the dispatching call has returned.
 */
public interface UiConfigThemeConfigDirtyDeferredCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiConfigThemeConfigDirtyDeferredCall) listener).onUiConfigThemeConfigDirtyDeferred();

    void onUiConfigThemeConfigDirtyDeferred();
}
