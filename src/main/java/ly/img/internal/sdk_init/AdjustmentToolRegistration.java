/*
 * Registers the adjustment panel and its title string in UiState from a static block, which runs
 * once per class loader.
 */
package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.data.NamedToolConfig;
import ly.img.android.pesdk.ui.model.data.ToolPanelConfig;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;

final class AdjustmentToolRegistration {
   /**
    * Blank final set in the static block, not a compile-time constant, so reading it from another
    * class initialises this one.
    */
   public static final int marker;

   static {
      marker = 0;
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_adjustment", AdjustmentToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_adjustment", R.string.pesdk_adjustments_title_name));
   }
}
