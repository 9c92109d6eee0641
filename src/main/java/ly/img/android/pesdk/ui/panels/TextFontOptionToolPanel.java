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

/**
 * Tool panel for picking the font of the selected text layer, with a horizontal option list and an
 * expandable big font list that share one selection.
 */
public class TextFontOptionToolPanel
  extends AbstractToolPanel
  implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener
{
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
  public TextFontOptionToolPanel(@NonNull StateHandler paramStateHandler)
  {
    super(paramStateHandler);
    // State objects are fetched once here and kept for the panel's lifetime; views are bound later
    // in onAttached.
    uiStateText = ((UiStateText)paramStateHandler.o(UiStateText.class));
    assetConfig = ((AssetConfig)paramStateHandler.o(AssetConfig.class));
    uiConfigText = ((UiConfigText)paramStateHandler.o(UiConfigText.class));
    layerListSettings = ((LayerListSettings)paramStateHandler.o(LayerListSettings.class));
  }
  
  @NonNull
  protected final Animator createExitAnimator(@NonNull View paramView)
  {
    AnimatorSet localAnimatorSet = new AnimatorSet();
    // Slides down by the option list height, not by the panel's own height, so the exit distance
    // matches the show animation.
    localAnimatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(paramView, "alpha", new float[] { 1.0F, 0.0F }), ObjectAnimator.ofFloat(paramView, "translationY", new float[] { 0.0F, optionList.getHeight() })});
    localAnimatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(paramView));
    localAnimatorSet.setDuration(300L);
    return localAnimatorSet;
  }
  
  @NonNull
  protected final Animator createShowAnimator(@NonNull View paramView)
  {
    AnimatorSet localAnimatorSet = new AnimatorSet();
    ObjectAnimator localObjectAnimator0 = ObjectAnimator.ofFloat(optionList, "alpha", new float[] { 0.0F, 1.0F });
    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(bigFontList, "alpha", new float[] { 0.0F, 1.0F });
    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(optionList, "translationY", new float[] { optionList.getHeight(), 0.0F });
    ObjectAnimator localObjectAnimator3 = ObjectAnimator.ofFloat(expandView, "alpha", new float[] { 0.0F, 1.0F });
    // The expand view starts only half its height below its resting place, so it travels less than
    // the option list.
    ObjectAnimator localObjectAnimator4 = ObjectAnimator.ofFloat(expandView, "translationY", new float[] { expandView.getHeight() / 2.0F, 0.0F });
    localAnimatorSet.playTogether(new Animator[] { localObjectAnimator0, localObjectAnimator1, localObjectAnimator2, localObjectAnimator3, localObjectAnimator4 });
    localAnimatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(optionList, new View[] { bigFontList }));
    localAnimatorSet.setDuration(300L);
    return localAnimatorSet;
  }
  
  protected final int getHistoryLevel()
  {
    // History level 2 for this panel, against the default level used by panels that do not
    // override it.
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
  
  protected final void onAttached(Context paramContext, @NonNull View paramView)
  {
    super.onAttached(paramContext, paramView);
    optionList = ((HorizontalListView)paramView.findViewById(R.id.optionList));
    expandView = ((DraggableExpandView)paramView.findViewById(R.id.expandView));
    bigFontList = ((VerticalListView)paramView.findViewById(R.id.bigFontList));
    // The selected layer may be absent or not a text layer; in that case nothing is preselected
    // and the lists open with no selection.
    AbsLayerSettings localLayerSettings = layerListSettings.getSelectedLayer();
    ly.img.android.pesdk.ui.panels.item.FontItem localObject = null;
    TextLayerSettings localTextLayerSettings;
    if ((localLayerSettings instanceof TextLayerSettings)) {
      localTextLayerSettings = (TextLayerSettings)localLayerSettings;
    } else {
      localTextLayerSettings = null;
    }
    bigFontAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
    optionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
    optionAdapter.E(uiConfigText.getFontList());
    bigFontAdapter.E(uiConfigText.getFontPreviewList());
    if (localTextLayerSettings != null)
    {
      // The current font is looked up by id in the option list data; the same item object is then
      // selected in both adapters so they stay in step.
      localObject = (ly.img.android.pesdk.ui.panels.item.FontItem)uiConfigText.getFontList().findById(localTextLayerSettings.getStickerConfig().getFont().getId());
      optionAdapter.H(localObject);
      bigFontAdapter.H(localObject);
      // Stores the layer's current text in a static field on the font config class, so every font
      // item can use it.
      ly.img.android.pesdk.backend.model.config.FontConfig.previewText = localTextLayerSettings.getStickerConfig().getText();
    }
    optionAdapter.F(this);
    bigFontAdapter.F(this);
    // Only the big font adapter gets true here; the option adapter gets false.
    optionAdapter.J(false);
    bigFontAdapter.J(true);
    optionList.setItemAdapter(optionAdapter);
    bigFontList.setAdapter(bigFontAdapter);
    // Scrolls only when a matching item was found; indexOf on a null item would not give a usable
    // position.
    if (localObject != null)
    {
      int i = uiConfigText.getFontList().indexOf(localObject);
      optionList.scrollToPosition(i);
    }
  }
  
  protected final int onBeforeDetach(@NonNull View paramView, boolean paramBoolean)
  {
    int i = super.onBeforeDetach(paramView, paramBoolean);
    // Collapses the expand view before the panel leaves.
    expandView.collapse();
    return i;
  }
  
  protected final void onDetached() {}
  
  public final void onItemClick(ly.img.android.pesdk.ui.adapter.DataSourceInterface paramSelectableItem)
  {
    // Every item in both lists is treated as a font item; any other item type makes this cast
    // throw.
    AbstractIdItem localItem = (ly.img.android.pesdk.ui.panels.item.FontItem)paramSelectableItem;
    // A pick from either list collapses the expand view, then mirrors the selection into both
    // adapters.
    expandView.collapse();
    optionAdapter.H(localItem);
    bigFontAdapter.H(localItem);
    optionList.scrollToEntity(localItem);
    // Stores the picked font id in the UI state, so a text layer created later uses this font even
    // when no text layer is selected now.
    uiStateText.setText(localItem.m());
    Object localObject = layerListSettings.getSelectedLayer();
    if ((localObject instanceof TextLayerSettings)) {
      localObject = (TextLayerSettings)localObject;
    } else {
      localObject = null;
    }
    if (localObject != null)
    {
      // The font config is resolved from the asset config through the item before being set on the
      // layer, and p1 is then called on the layer.
      ly.img.android.pesdk.linker.AssetLink<ly.img.android.pesdk.backend.model.config.FontConfig> localFontConfig = assetConfig.getOrCreateLink(ly.img.android.pesdk.backend.model.config.FontConfig.class);
      ((TextLayerSettings)localObject).getStickerConfig().setFont(localItem.l(localFontConfig));
      ((TextLayerSettings)localObject).resetStickerConfig();
    }
  }
}
