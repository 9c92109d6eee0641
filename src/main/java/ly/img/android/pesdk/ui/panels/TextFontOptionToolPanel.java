/*
 * Lets the user pick a text font in two lists that share one selection: a horizontal option list
 * and an expandable vertical list of large previews. onAttached fills both adapters from the UI
 * text config, preselects the font of the selected text layer and registers this panel as the
 * click listener of both lists. onItemClick then keeps the two lists in step and records the
 * chosen asset id in UiStateText. When a text layer is selected, it also swaps that layer's font.
 * onBeforeDetach collapses the expandable view, so the previews are closed the next time the panel
 * opens.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.VerticalListView;

public class TextFontOptionToolPanel
  extends AbstractToolPanel
  implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener
{
  /**
   * Adapter for the vertical preview list; it shares its selection with optionAdapter, and
   * onAttached creates both adapters anew on every attach.
   */
  private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter bigFontAdapter;
  private VerticalListView bigFontList;
  private DraggableExpandView expandView;
  private LayerListSettings layerListSettings;
  private HorizontalListView optionList;
  private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter optionAdapter;
  private UiStateText uiStateText;
  private UiConfigText uiConfigText;
  private AssetConfig assetConfig;
  
  @Keep
  public TextFontOptionToolPanel(@NonNull StateHandler stateHandler)
  {
    super(stateHandler);
    uiStateText = stateHandler.o(UiStateText.class);
    assetConfig = stateHandler.o(AssetConfig.class);
    uiConfigText = stateHandler.o(UiConfigText.class);
    layerListSettings = stateHandler.o(LayerListSettings.class);
  }
  
  @NonNull
  protected final Animator createExitAnimator(@NonNull View view)
  {
    AnimatorSet animatorSet = new AnimatorSet();
    // Fades the panel out while sliding it down by the option list's height, not by the panel's
    // own height.
    animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[] { 1.0F, 0.0F }), ObjectAnimator.ofFloat(view, "translationY", new float[] { 0.0F, optionList.getHeight() })});
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(view));
    animatorSet.setDuration(300L);
    return animatorSet;
  }
  
  @NonNull
  protected final Animator createShowAnimator(@NonNull View view)
  {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator optionListAlpha = ObjectAnimator.ofFloat(optionList, "alpha", new float[] { 0.0F, 1.0F });
    ObjectAnimator bigFontListAlpha = ObjectAnimator.ofFloat(bigFontList, "alpha", new float[] { 0.0F, 1.0F });
    // The option list slides up from its full height, while the expand view starts only half its
    // height lower; the big font list only fades in.
    ObjectAnimator optionListTranslation = ObjectAnimator.ofFloat(optionList, "translationY", new float[] { optionList.getHeight(), 0.0F });
    ObjectAnimator expandViewAlpha = ObjectAnimator.ofFloat(expandView, "alpha", new float[] { 0.0F, 1.0F });
    ObjectAnimator expandViewTranslation = ObjectAnimator.ofFloat(expandView, "translationY", new float[] { expandView.getHeight() / 2.0F, 0.0F });
    animatorSet.playTogether(new Animator[] { optionListAlpha, bigFontListAlpha, optionListTranslation, expandViewAlpha, expandViewTranslation });
    // Only the option list and the big font list are handed to SetHardwareAnimatedViews; the
    // expand view is not.
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(optionList, new View[] { bigFontList }));
    animatorSet.setDuration(300L);
    return animatorSet;
  }
  
  protected final int getHistoryLevel()
  {
    return 2;
  }
  
  @Nullable
  protected final Class<? extends Settings<?>>[] getHistorySettings()
  {
    return new Class[] { LayerListSettings.class };
  }
  
  protected final int getLayoutResource()
  {
    return R.layout.imgly_panel_tool_font;
  }
  
  protected final void onAttached(Context context, @NonNull View view)
  {
    super.onAttached(context, view);
    optionList = ((HorizontalListView)view.findViewById(R.id.optionList));
    expandView = ((DraggableExpandView)view.findViewById(R.id.expandView));
    bigFontList = ((VerticalListView)view.findViewById(R.id.bigFontList));
    // Only a TextLayerSettings selection counts; any other layer type, or no selection, leaves
    // nothing preselected.
    AbsLayerSettings selectedLayer = layerListSettings.getSelectedLayer();
    ly.img.android.pesdk.ui.panels.item.FontItem fontItem = null;
    TextLayerSettings textLayerSettings;
    if ((selectedLayer instanceof TextLayerSettings)) {
      textLayerSettings = (TextLayerSettings)selectedLayer;
    } else {
      textLayerSettings = null;
    }
    bigFontAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
    optionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
    // The option list shows the plain font list and the preview list shows the preview list, but
    // the shared selection is the FontItem looked up in the plain font list.
    optionAdapter.setData(uiConfigText.getFontList());
    bigFontAdapter.setData(uiConfigText.getFontPreviewList());
    if (textLayerSettings != null)
    {
      // If the lookup returns null, both adapters get a null selection and the scroll below is
      // skipped.
      fontItem = (ly.img.android.pesdk.ui.panels.item.FontItem)uiConfigText.getFontList().findById(textLayerSettings.getStickerConfig().getFont().getId());
      optionAdapter.setSelection(fontItem);
      bigFontAdapter.setSelection(fontItem);
      // Being a static field, this preview text is shared by the whole FontConfig class until it
      // is next assigned.
      ly.img.android.pesdk.backend.model.config.FontConfig.previewText = textLayerSettings.getStickerConfig().getText();
    }
    // Both lists report to the same onItemClick, so a tap in either one takes the same path.
    optionAdapter.setOnItemClickListener(this);
    bigFontAdapter.setOnItemClickListener(this);
    optionAdapter.setFillWidth(false);
    bigFontAdapter.setFillWidth(true);
    optionList.setItemAdapter(optionAdapter);
    bigFontList.setAdapter(bigFontAdapter);
    if (fontItem != null)
    {
      // The index comes from the plain font list, which is the option list's data, so a layer
      // using the fourth font scrolls the horizontal list to position 3.
      int i = uiConfigText.getFontList().indexOf(fontItem);
      optionList.scrollToPosition(i);
    }
  }
  
  protected final int onBeforeDetach(@NonNull View view, boolean reset)
  {
    int i = super.onBeforeDetach(view, reset);
    // Collapsing here means the next attach starts with the preview list closed; the base class's
    // return value is passed on unchanged.
    expandView.collapse();
    return i;
  }
  
  protected final void onDetached() {}
  
  public final void onItemClick(ly.img.android.pesdk.ui.adapter.DataSourceInterface entry)
  {
    // Every entry from either list is cast to FontItem, so both data sets must hold only font
    // items.
    AbstractIdItem fontItem = (ly.img.android.pesdk.ui.panels.item.FontItem)entry;
    // Closing the expanded previews after a pick returns the user to the horizontal list, which is
    // then scrolled to the chosen font.
    expandView.collapse();
    optionAdapter.setSelection(fontItem);
    bigFontAdapter.setSelection(fontItem);
    optionList.scrollToEntity(fontItem);
    // The asset id goes into UiStateText; TextToolPanel reads it back as the font id when it
    // creates a new text layer.
    uiStateText.setText(fontItem.getAssetId());
    Object selectedLayer = layerListSettings.getSelectedLayer();
    if ((selectedLayer instanceof TextLayerSettings)) {
      selectedLayer = (TextLayerSettings)selectedLayer;
    } else {
      selectedLayer = null;
    }
    if (selectedLayer != null)
    {
      // For a selected text layer, the value obtained from the item with the FontConfig asset link
      // becomes the sticker's font, and resetStickerConfig then runs on the layer after the config
      // has changed.
      ly.img.android.pesdk.linker.AssetLink<ly.img.android.pesdk.backend.model.config.FontConfig> fontConfigLink = assetConfig.getOrCreateLink(ly.img.android.pesdk.backend.model.config.FontConfig.class);
      ((TextLayerSettings)selectedLayer).getStickerConfig().setFont(fontItem.l(fontConfigLink));
      ((TextLayerSettings)selectedLayer).resetStickerConfig();
    }
  }
}
