/*
 * Supplies a settings class on demand as a Kotlin Function0, chosen by the kind fixed at
 * construction.
 */
package ly.img.android.pesdk.ui.panels;

import kotlin.jvm.functions.Function0;

import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;

public final class OverlaySettingsProvider implements Function0<Object> {
    public final int kind;

    public OverlaySettingsProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return OverlaySettings.class;
            // Kinds other than 0, negative ones too, yield AudioOverlaySettings.class.
            default:
                return AudioOverlaySettings.class;
        }
    }
}
