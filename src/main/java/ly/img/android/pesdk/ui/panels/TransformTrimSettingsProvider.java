/*
 * Supplies a settings class on demand as a Kotlin Function0, chosen by the kind fixed at
 * construction.
 */
package ly.img.android.pesdk.ui.panels;

import kotlin.jvm.functions.Function0;

import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.TrimSettings;

public final class TransformTrimSettingsProvider implements Function0<Object> {
    public final int kind;

    public TransformTrimSettingsProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TransformSettings.class;
            // Kinds other than 0, negative ones too, yield TrimSettings.class.
            default:
                return TrimSettings.class;
        }
    }
}
