/*
 * Registers SpriteDurationToolPanel, from a separate sprite-duration package, with a title
 * resource prefixed vesdk rather than pesdk; runs once on class initialisation.
 */
package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.data.NamedToolConfig;
import ly.img.android.pesdk.ui.model.data.ToolPanelConfig;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

final class SpriteDurationToolRegistration {
   public static final int marker;

   static {
      marker = 0;
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_sprite_duration", SpriteDurationToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_sprite_duration", R.string.vesdk_sprite_duration));
   }
}
