package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.data.NamedToolConfig;
import ly.img.android.pesdk.ui.model.data.ToolPanelConfig;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.TextDesignOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextDesignToolPanel;

/**
 * Adds the text design panels to UiState when this class is first initialised: the design entry and the options of a placed design.
 */
final class ToolRegistrationThree {
   public static final int marker;

   static {
      marker = 0;
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_text_design", TextDesignToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_text_design", R.string.pesdk_textDesign_title_name));
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_text_design_options", TextDesignOptionToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_text_design_options", R.string.pesdk_textDesign_title_name));
   }
}
