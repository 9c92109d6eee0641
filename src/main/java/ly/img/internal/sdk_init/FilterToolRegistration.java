/*
 * Static block registers FilterToolPanel and the filter title string under one id; it runs only
 * when the class is first initialised.
 */
package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.data.NamedToolConfig;
import ly.img.android.pesdk.ui.model.data.ToolPanelConfig;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FilterToolPanel;

final class FilterToolRegistration {
   /**
    * Reading this blank final from another class forces initialisation.
    */
   public static final int marker;

   static {
      marker = 0;
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_filter", FilterToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_filter", R.string.pesdk_filter_title_name));
   }
}
