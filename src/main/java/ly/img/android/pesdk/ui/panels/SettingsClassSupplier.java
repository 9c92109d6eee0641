/*
 * Returns a state class chosen by kind. Kind 0 yields BrushSettings; any other value, including an
 * unexpected one, yields LayerListSettings.
 */
package ly.img.android.pesdk.ui.panels;

import kotlin.jvm.functions.Function0;

import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;

public final class SettingsClassSupplier implements Function0 {
  public final int kind;

  public SettingsClassSupplier(int i) {
    this.kind = i;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        return BrushSettings.class;
      default:
        return LayerListSettings.class;
    }
  }
}
