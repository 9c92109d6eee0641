package ly.img.internal.sdk_init;

import com.att.personalcloud.R;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.FilterToolPanel;
import unnamed.CollectionUtils;

/**
 * Adds the filter panel to UiState when first initialised. Only this tool entry is added here; the
 * filter assets themselves come from FilterAssetRegistrar.
 */
final class FilterToolRegistration {
   public static final int marker;

   static {
      marker = 0;
      ly.img.android.pesdk.ui.model.data.b tool = CollectionUtils.withTitle(new ly.img.android.pesdk.ui.model.data.a("imgly_tool_filter", FilterToolPanel.class), "imgly_tool_filter", R.string.pesdk_filter_title_name);
      UiState.z().m(tool);
   }
}
