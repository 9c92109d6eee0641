package ly.img.android.pesdk_mobile_ui_sprite_duration.panels;

import ly.img.android.pesdk.backend.model.f;

/**
 * Callback handed to the binder's delayed call in the registry; the target object must be a
 * SpriteDurationToolPanel or the cast throws.
 */
public final class SettingsChangedEventCall implements f.a {
    @Override // ly.img.android.pesdk.backend.model.f.a
    public final void a(ly.img.android.pesdk.backend.model.state.manager.a stateEventBinder, Object obj) {
        ((SpriteDurationToolPanel) obj).onSettingsChangedEvents();
    }
}
