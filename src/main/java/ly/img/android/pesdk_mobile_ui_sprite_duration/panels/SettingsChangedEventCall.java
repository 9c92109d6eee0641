/*
 * Listener that the registry registers with a binder; it casts obj to SpriteDurationToolPanel and
 * calls onSettingsChangedEvents, so any other obj makes the cast throw.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels;

import ly.img.android.pesdk.backend.model.KeyValidator;

public final class SettingsChangedEventCall implements KeyValidator.ChangeListener {
    @Override // ly.img.android.pesdk.backend.model.KeyValidator.ChangeListener
    public final void onChanged(ly.img.android.pesdk.backend.model.state.manager.StateEventBinder stateEventBinder, Object obj) {
        ((SpriteDurationToolPanel) obj).onSettingsChangedEvents();
    }
}
