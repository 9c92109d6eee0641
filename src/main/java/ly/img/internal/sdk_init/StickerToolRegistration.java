/*
 * Registers four sticker tools on first class initialisation, adding each panel class and its
 * title string under a shared id: selection, options, ink colour and tint colour. Both colour
 * panels get the same title resource.
 */
package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.data.NamedToolConfig;
import ly.img.android.pesdk.ui.model.data.ToolPanelConfig;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerInkToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerToolPanel;

final class StickerToolRegistration {
   /**
    * Assigned only in the static block, so any read of it from another class initialises this one
    * first.
    */
   public static final int marker;

   static {
      marker = 0;
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_sticker_selection", StickerToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_sticker_selection", R.string.pesdk_sticker_title_name));
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_sticker_options", StickerOptionToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_sticker_options", R.string.pesdk_sticker_title_options));
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_sticker_ink_color", ColorOptionStickerInkToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_sticker_ink_color", R.string.pesdk_sticker_title_color));
      // Same title resource as the ink colour entry above, so only the ids and panel classes
      // differ between these two entries.
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_sticker_tint_color", ColorOptionStickerTintToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_sticker_tint_color", R.string.pesdk_sticker_title_color));
   }
}
