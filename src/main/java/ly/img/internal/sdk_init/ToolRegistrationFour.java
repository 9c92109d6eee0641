package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.data.NamedToolConfig;
import ly.img.android.pesdk.ui.model.data.ToolPanelConfig;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;

/**
 * Adds the video trim panel to UiState when this class is first initialised.
 */
final class ToolRegistrationFour {
   public static final int marker;

   static {
      marker = 0;
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_trim", VideoTrimToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_trim", R.string.vesdk_video_trim_title_name));
   }
}
