/*
 * Registers two tools on first class initialisation: BrushToolPanel and ColorOptionBrushToolPanel,
 * each added with its title string under the same id as its panel.
 */
package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.data.NamedToolConfig;
import ly.img.android.pesdk.ui.model.data.ToolPanelConfig;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel;

final class BrushToolRegistration {
   public static final int marker;

   static {
      marker = 0;
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_brush", BrushToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_brush", R.string.pesdk_brush_title_name));
      // The colour entry has its own id, separate from the brush id above, and its own title
      // resource.
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_brush_color", ColorOptionBrushToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_brush_color", R.string.pesdk_brush_title_brushColor));
   }
}
