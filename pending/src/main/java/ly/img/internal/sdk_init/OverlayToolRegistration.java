package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.OverlayToolPanel;
import unnamed.CollectionUtils;

/**
 * Adds the overlay panel to UiState when first initialised. The id is repeated in withTitle and
 * must stay the same in both places.
 */
final class OverlayToolRegistration {
   public static final int marker;

   static {
      marker = 0;
      ly.img.android.pesdk.ui.model.data.b tool = CollectionUtils.withTitle(new ly.img.android.pesdk.ui.model.data.a("imgly_tool_overlay", OverlayToolPanel.class), "imgly_tool_overlay", R.string.pesdk_overlay_title_name);
      UiState.z().m(tool);
   }
}
