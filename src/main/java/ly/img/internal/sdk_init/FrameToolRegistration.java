/*
 * Registers two frame entries when the class is initialised: FrameOptionToolPanel under one id and
 * FrameToolPanel under a second id, each with its own title string.
 */
package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.data.NamedToolConfig;
import ly.img.android.pesdk.ui.model.data.ToolPanelConfig;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;

final class FrameToolRegistration {
   public static final int marker;

   static {
      marker = 0;
      // The base frame id goes with the option panel, not with FrameToolPanel, which takes the
      // replacement id below.
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_frame", FrameOptionToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_frame", R.string.pesdk_frame_title_options));
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_frame_replacement", FrameToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_frame_replacement", R.string.pesdk_frame_title_name));
   }
}
