/*
 * Supplies a class on demand as a Kotlin Function0, where kind 0 yields FrameSettings.class.
 */
package ly.img.android.pesdk.ui.panels;

import kotlin.jvm.functions.Function0;

import ly.img.android.pesdk.backend.model.state.FrameSettings;

public final class FrameSettingsProvider implements Function0<Object> {
    public final int kind;

    public FrameSettingsProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FrameSettings.class;
            default:
                // Every other kind returns whatever MenuToolPanel.backgroundRemovalSettingsClass
                // gives, looked up again on each invoke.
                return MenuToolPanel.backgroundRemovalSettingsClass();
        }
    }
}
