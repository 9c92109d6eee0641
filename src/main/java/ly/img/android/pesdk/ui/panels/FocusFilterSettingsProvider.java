/*
 * Supplies a settings class on demand as a Kotlin Function0, where kind 0 yields
 * FocusSettings.class.
 */
package ly.img.android.pesdk.ui.panels;

import kotlin.jvm.functions.Function0;

import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;

public final class FocusFilterSettingsProvider implements Function0<Object> {
    public final int kind;

    public FocusFilterSettingsProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FocusSettings.class;
            // Any other kind, negative values included, falls here and yields
            // FilterSettings.class.
            default:
                return FilterSettings.class;
        }
    }
}
