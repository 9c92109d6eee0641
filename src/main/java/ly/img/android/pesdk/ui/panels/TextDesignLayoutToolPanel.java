package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * The text design panel's list of layouts (designs): it selects the design of the selected layer
 * whenever the layer's config changes (TextLayerConfigCalls binds that event to setSelection).
 */
public class TextDesignLayoutToolPanel extends LegacyTextDesignOptionToolPanel {

  @Keep
  public TextDesignLayoutToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
  }
}
