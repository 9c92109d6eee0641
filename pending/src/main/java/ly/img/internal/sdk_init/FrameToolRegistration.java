package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;
import unnamed.CollectionUtils;

/**
 * Adds two frame panels when first initialised. Note that the id imgly_tool_frame maps to the
 * option panel, not to FrameToolPanel.
 */
final class FrameToolRegistration {
   public static final int marker;

   static {
      marker = 0;
      ly.img.android.pesdk.ui.model.data.b tool = CollectionUtils.withTitle(new ly.img.android.pesdk.ui.model.data.a("imgly_tool_frame", FrameOptionToolPanel.class), "imgly_tool_frame", R.string.pesdk_frame_title_options);
      UiState.z().m(tool);
      // The frame replacement panel reuses FrameToolPanel under a separate id, so it must not
      // share the id of the option panel.
      tool = CollectionUtils.withTitle(new ly.img.android.pesdk.ui.model.data.a("imgly_tool_frame_replacement", FrameToolPanel.class), "imgly_tool_frame_replacement", R.string.pesdk_frame_title_name);
      UiState.z().m(tool);
   }
}
