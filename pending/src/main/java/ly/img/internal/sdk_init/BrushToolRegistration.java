package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel;
import unnamed.CollectionUtils;

/**
 * Adds two brush panels when first initialised: the brush tool itself and its colour option panel,
 * in that order.
 */
final class BrushToolRegistration {
   public static final int marker;

   static {
      marker = 0;
      ly.img.android.pesdk.ui.model.data.b tool = CollectionUtils.withTitle(new ly.img.android.pesdk.ui.model.data.a("imgly_tool_brush", BrushToolPanel.class), "imgly_tool_brush", R.string.pesdk_brush_title_name);
      UiState.z().m(tool);
      // The colour panel uses its own id, imgly_tool_brush_color, distinct from imgly_tool_brush,
      // so both entries are kept apart.
      tool = CollectionUtils.withTitle(new ly.img.android.pesdk.ui.model.data.a("imgly_tool_brush_color", ColorOptionBrushToolPanel.class), "imgly_tool_brush_color", R.string.pesdk_brush_title_brushColor);
      UiState.z().m(tool);
   }
}
