package ly.img.android.calls;

import ly.img.android.events.state.base.ListenerNotifier;

/**
 * Implemented by the event listeners that take the event "UiConfigTheme_CONFIG_DIRTY"
 * on the thread that dispatches it.
 */
public interface UiConfigThemeConfigDirtyCall {
    ListenerNotifier NOTIFIER =
            listener -> ((UiConfigThemeConfigDirtyCall) listener).onUiConfigThemeConfigDirty();

    void onUiConfigThemeConfigDirty();
}
