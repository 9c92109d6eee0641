package ly.img.android.pesdk.ui.panels;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Option panel of the tool "imgly_tool_text_design_options": the text design option panel, whose
 * design list follows the layer's config and color (TextDesignOptionCalls binds its events).
 */
public class TextDesignOptionToolPanel extends LegacyTextDesignOptionToolPanel {

  @Keep
  public TextDesignOptionToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
  }

  /**
   * The selected layer's config or color changed: read the selected layer again and select its
   * design in the list.
   */
  protected void updateConfig() {
    refresh();
  }
}
