/*
 * Registers five text tools with the editor's UI state, and does so only from a static
 * initializer, so no method here is ever called. Each tool id gets two entries in turn: a panel
 * config that ties the id to its panel class, and a named config that ties the same id to a title
 * string resource.
 */
package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.data.NamedToolConfig;
import ly.img.android.pesdk.ui.model.data.ToolPanelConfig;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel;
import ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextToolPanel;

/**
 * Adds the text panels to UiState when this class is first initialised: the text entry, its options and the font and colour panels the options open.
 */
final class ToolRegistrationTwo {
   /**
    * This is a blank final set in the static block, not a compile-time constant, so reading it
    * from another class forces this class to initialise and run the registrations below.
    */
   public static final int marker;

   static {
      marker = 0;
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_text", TextToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_text", R.string.pesdk_text_title_name));
      // The options entry reuses the text title resource, so it shows the same name as the text
      // entry.
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_text_options", TextOptionToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_text_options", R.string.pesdk_text_title_name));
      // The font panel and the two colour panels each take a button label as their title.
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_text_font", TextFontOptionToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_text_font", R.string.pesdk_text_button_font));
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_text_foreground_color", ColorOptionTextForegroundToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_text_foreground_color", R.string.pesdk_text_button_color));
      UiState.toolPanelConfigs().addAsset(new ToolPanelConfig("imgly_tool_text_background_color", ColorOptionTextBackgroundToolPanel.class));
      UiState.namedToolConfigs().addAsset(new NamedToolConfig("imgly_tool_text_background_color", R.string.pesdk_text_button_backgroundColor));
   }
}
