package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.data.NamedToolConfig;
import ly.img.android.pesdk.ui.model.data.ToolPanelConfig;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;

/**
 * Adds the main menu and the transform panel to UiState when this class is first initialised: the menu is the root tool every editor opens on (UiStateMenu's default root), transform its default tool.
 */
final class ToolRegistrationOne {
   public static final int marker;

   static {
      marker = 0;
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_mainmenu", MenuToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_mainmenu", R.string.pesdk_editor_title_name));
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_transform", TransformToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_transform", R.string.pesdk_transform_title_name));
   }
}
