/*
 * Supplies the ColorAdjustmentSettings class object through Kotlin's no-argument function
 * interface; each invoke returns that same Class reference and keeps no state.
 */
package ly.img.android.pesdk.ui.panels;

import kotlin.jvm.functions.Function0;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;

public final class ColorAdjustmentSettingsClassSupplier implements Function0 {
  public ColorAdjustmentSettingsClassSupplier() {
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    return ColorAdjustmentSettings.class;
  }
}
