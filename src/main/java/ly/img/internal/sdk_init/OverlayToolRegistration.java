/*
 * Registers OverlayToolPanel and its overlay title string under a single id from a static block
 * that runs once, on first initialisation.
 */
package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.data.NamedToolConfig;
import ly.img.android.pesdk.ui.model.data.ToolPanelConfig;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.OverlayToolPanel;

final class OverlayToolRegistration {
   /**
    * Not a compile-time constant, so reading it runs the static block.
    */
   public static final int marker;

   static {
      marker = 0;
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_overlay", OverlayToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_overlay", R.string.pesdk_overlay_title_name));
   }
}
