/*
 * Drives the option panel for a selected text design layer, which holds a horizontal list of
 * designs and a second list of quick options. onAttached binds both lists to adapters filled from
 * the UI config, captures the selected text design layer and marks its design in the list. A
 * design click gives the layer the new design and a fresh layout seed. A quick option click
 * dispatches on the item id to invert, reorder, remove, undo, redo or open the text editing tool.
 * Event handlers keep the quick option toggles and the marked design in step with history, layer
 * order and config changes, and edits are recorded with saveLocalState or saveEndState.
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

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.layout.TextDesign;
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class LegacyTextDesignOptionToolPanel extends AbstractToolPanel {
  /**
   * Field initializers run after super(stateHandler) has returned, which is why getStateHandler()
   * can be called here.
   */
  private final LayerListSettings layerListSettings = getStateHandler().o(LayerListSettings.class);
  private final UiConfigTextDesign uiConfigTextDesign = getStateHandler().o(UiConfigTextDesign.class);
  private final AssetConfig assetConfig = getStateHandler().o(AssetConfig.class);
  private final UiStateTextDesign uiStateTextDesign = getStateHandler().o(UiStateTextDesign.class);

  /**
   * setSelection looks items up here by design id, so onAttached must assign this before it calls
   * setSelection.
   */
  private DataSourceIdItemList<ly.img.android.pesdk.ui.panels.item.TextDesignItem> optionItems;
  /**
   * Stays null until onAttached finds a quick option list view, and the history and layer-order
   * handlers do nothing while it is null.
   */
  private DataSourceArrayList quickOptionItems;

  private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter optionAdapter;
  private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter quickOptionAdapter;

  private HorizontalListView optionListView;
  private HorizontalListView quickOptionListView;
  /**
   * Captured in onAttached and refresh only when the selected layer is a text design layer, so a
   * later selection of another kind leaves the earlier layer here.
   */
  private TextDesignLayerSettings selectedTextLayer;

  @Keep
  public LegacyTextDesignOptionToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
  }

  /**
   * Shows the quick option list only while this panel is the active one.
   *
   * @param event from the UiStateMenu
   */
  @OnEvent(value = "UiStateMenu.TOOL_STACK_CHANGED", ignoreReverts = true, triggerDelay = 30)
  public void changeQuickOptionVisibility(UiStateMenu event) {
    // This event can arrive before onAttached has looked the list up. INVISIBLE rather than GONE
    // keeps the list's space in the layout.
    if (quickOptionListView != null) {
      quickOptionListView.setVisibility(event.getActivePanel() == this ? View.VISIBLE : View.INVISIBLE);
    }
  }

  @NonNull
  @Override
  protected final Animator createExitAnimator(@NonNull View view) {
    Animator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
    // The slide distance is the option list's height, not the animated view's height, so the whole
    // panel moves down by that amount while it fades.
    Animator moveDown = ObjectAnimator.ofFloat(view, "translationY", 0, optionListView.getHeight());

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(fadeOut, moveDown);
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(view));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @NonNull
  @Override
  protected final Animator createShowAnimator(@NonNull View view) {
    // Only the two lists animate, not the passed view. Each one fades in and slides up from one of
    // its own heights below its resting place.
    Animator fadeIn = ObjectAnimator.ofFloat(optionListView, "alpha", 0, 1);
    Animator fadeIn2 = ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0, 1);

    Animator moveUp = ObjectAnimator.ofFloat(optionListView, "translationY", optionListView.getHeight(), 0);
    Animator moveUp2 = ObjectAnimator.ofFloat(quickOptionListView, "translationY", quickOptionListView.getHeight(), 0);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(fadeIn, fadeIn2, moveUp, moveUp2);
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(optionListView, quickOptionListView));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @Nullable
  @Override
  protected final Class<? extends Settings<?>>[] getHistorySettings() {
    // History for this panel is recorded on LayerListSettings, which is what undoLocalState and
    // redoLocalState step through.
    return new Class[] {LayerListSettings.class};
  }

  @Override
  protected final int getLayoutResource() {
    return R.layout.imgly_panel_tool_text_design_option;
  }

  /**
   * Moves the current layer up in the layer list.
   */
  public final void moveLayerForward() {
    TextDesignLayerSettings textDesignLayerSettings = getTextDesignLayer();
    // Nothing moves and nothing is saved when the selection is not a text design layer.
    if (textDesignLayerSettings != null) {
      layerListSettings.bringLayerToFront(textDesignLayerSettings);

      saveLocalState();
    }
  }

  /**
   * Removes the current layer from the layer list.
   */
  public final void moveLayerBackward() {
    TextDesignLayerSettings oldLayer = getTextDesignLayer();
    if (oldLayer != null) {
      layerListSettings.removeLayer(oldLayer);

      // The removal is recorded with saveEndState, whereas reordering and design changes use
      // saveLocalState.
      saveEndState();
    }
  }

  /**
   * Get the current (selected) TextDesignLayer
   *
   * @return {@link TextDesignLayerSettings} the selected layer or null if none is selected
   */
  @Nullable
  public final TextDesignLayerSettings getTextDesignLayer() {
    AbsLayerSettings layerSettings = layerListSettings.getSelectedLayer();

    // Reads the current selection on each call rather than the selectedTextLayer field. No
    // selection, or any other layer type, gives null.
    return layerSettings instanceof TextDesignLayerSettings ? (TextDesignLayerSettings) layerSettings : null;
  }

  /**
   * Toggles the invert option of the text design layer.
   *
   * @param itemToToggle the quick option item that holds the invert option
   */
  public final void toggleTextOption(ly.img.android.pesdk.ui.panels.item.TextDesignInvertItem itemToToggle) {
    // Acts on the layer captured in onAttached or refresh. The flipped flag is copied back into
    // the item, and only that item is redrawn, so the toggle shows the layer's state.
    selectedTextLayer.setInverted(!selectedTextLayer.isInverted());

    itemToToggle.setInverted(selectedTextLayer.isInverted());

    quickOptionAdapter.invalidateItem(itemToToggle);
  }

  @Override
  protected final void onAttached(Context context, @NonNull View view) {
    super.onAttached(context, view);
    optionItems = uiConfigTextDesign.getTextDesignList();

    optionListView = view.findViewById(R.id.optionList);
    quickOptionListView = view.findViewById(R.id.quickOptionList);

    optionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
    optionAdapter.setData(optionItems);
    optionAdapter.setOnItemClickListener(new TextDesignItemClickListener());

    // The layer is captured only if it is a text design layer. Otherwise any earlier value stays,
    // and setSelection does nothing while the field is null.
    AbsLayerSettings stateModel = layerListSettings.getSelectedLayer();
    if (stateModel instanceof TextDesignLayerSettings) {
      selectedTextLayer = (TextDesignLayerSettings) layerListSettings.getSelectedLayer();
    }

    // Runs before optionListView receives its adapter, so the selection is already stored on the
    // adapter when the adapter is set below.
    setSelection();

    // The quick option list is optional in the layout. Without it quickOptionItems stays null,
    // which also turns off the history and layer-order handlers.
    if (quickOptionListView != null) {
      quickOptionItems = uiConfigTextDesign.getQuickOptionList();

      quickOptionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
      quickOptionAdapter.setData(quickOptionItems);
      quickOptionAdapter.setOnItemClickListener(new QuickOptionClickListener());

      quickOptionListView.setItemAdapter(quickOptionAdapter);

      // Seeds each invert item with the captured layer's flag, so the toggle is correct before any
      // click. This reads selectedTextLayer and therefore needs a captured layer.
      for (ly.img.android.pesdk.ui.panels.item.OptionItem item
          : (DataSourceArrayList<ly.img.android.pesdk.ui.panels.item.OptionItem>) quickOptionItems) {
        if (item instanceof ly.img.android.pesdk.ui.panels.item.TextDesignInvertItem) {
          ((ly.img.android.pesdk.ui.panels.item.TextDesignInvertItem) item).setInverted(selectedTextLayer.isInverted());
        }
      }
    }

    if (optionListView != null) {
      optionListView.setItemAdapter(optionAdapter);
    }
  }

  @Override
  protected final int onBeforeDetach(@NonNull View view, boolean isApply) {
    // The selected text design layer is deactivated before the base class detaches, and the base
    // return value is passed through unchanged.
    TextDesignLayerSettings textDesignLayerSettings = getTextDesignLayer();

    if (textDesignLayerSettings != null) {
      textDesignLayerSettings.setActive(false);
    }

    return super.onBeforeDetach(view, isApply);
  }

  @Override
  protected final void onDetached() {
  }

  /**
   * Opens the text design tool when a layer is double tapped while this panel is attached.
   */
  @OnEvent(value = "EditorShowState.LAYER_DOUBLE_TAPPED", doInitCall = false)
  protected void onDoubleTapped() {
    // The event is delivered whether or not the panel is attached, so it only acts while attached.
    if (isAttached()) {
      // The current state is closed with saveEndState before the editing tool is pushed on top.
      saveEndState();
      getStateHandler().o(UiStateMenu.class).pushTool("imgly_tool_text_design");
    }
  }

  /**
   * Updates the undo and redo options depending on the current history state.
   *
   * @param historyState An event that triggers if a history change occurs.
   */
  @OnEvent({"HistoryState.UNDO", "HistoryState.REDO", "HistoryState.HISTORY_CREATED"})
  protected void onHistoryChanged(HistoryState historyState) {
    // Id 3 is enabled by canStepBackward(1) and id 4 by canStepForward(1), which matches the undo
    // and redo cases in QuickOptionClickListener. For example, with one undo step and nothing to
    // redo, id 3 ends enabled and id 4 disabled. Other toggles keep their state but are still
    // redrawn.
    if (quickOptionItems != null) {
      ToggleOption toggle;
      boolean enable;
      for (ly.img.android.pesdk.ui.panels.item.OptionItem option
          : (DataSourceArrayList<ly.img.android.pesdk.ui.panels.item.OptionItem>) quickOptionItems) {
        if (option instanceof ToggleOption) {
          toggle = (ToggleOption) option;
          if (toggle.getId() == 4 || toggle.getId() == 3) {
            enable = false;
            // && binds tighter than ||, so each id is tested only against its own history check.
            if (toggle.getId() == 4 && historyState.canStepForward(1) ||
                toggle.getId() == 3 && historyState.canStepBackward(1)) {
              enable = true;
            }
            toggle.setEnabled(enable);
          }
          quickOptionAdapter.invalidateItem(toggle);
        }
      }
    }
  }

  /**
   * Refreshes the quick option toggles when the layer order or the selection changes.
   */
  @OnEvent({"LayerListSettings.LAYER_LIST", "LayerListSettings.SELECTED_LAYER"})
  protected void onLayerOrderChange() {
    if (quickOptionItems != null) {
      ToggleOption toggle;
      for (ly.img.android.pesdk.ui.panels.item.OptionItem option
          : (DataSourceArrayList<ly.img.android.pesdk.ui.panels.item.OptionItem>) quickOptionItems) {
        if (option instanceof ToggleOption) {
          toggle = (ToggleOption) option;
          // Id 1 moves the layer forward, so it is disabled while the selected layer is already on
          // top. All other toggles are only redrawn.
          if (toggle.getId() == 1) {
            toggle.setEnabled(!layerListSettings.isTopLayer(layerListSettings.getSelectedLayer()));
          }
          quickOptionAdapter.invalidateItem(toggle);
        }
      }
    }
  }

  @Override
  public final void refresh() {
    AbsLayerSettings stateModel = layerListSettings.getSelectedLayer();

    // The captured layer is replaced and the design reselected only when a text design layer is
    // selected. Otherwise the previous layer and marked item stay.
    if (stateModel instanceof TextDesignLayerSettings) {
      selectedTextLayer = (TextDesignLayerSettings) layerListSettings.getSelectedLayer();

      setSelection();
    }
  }

  /**
   * Saves the local state when a layer touch ends while this panel is the active one.
   *
   * @see OnEvent
   */
  @OnEvent(value = "EditorShowState.LAYER_TOUCH_END", triggerDelay = 30)
  void saveHistoryOnTouchEnd(UiStateMenu event) {
    // Compares the active panel class with this object's runtime class, so a subclass instance
    // matches only its own class.
    if (event.getActivePanelData().panelClass == getClass()) {
      saveLocalState();
    }
  }

  /**
   * Selects the list item that matches the design of the current layer.
   *
   * @see OnEvent
   */
  @OnEvent("TextDesignLayerSettings.CONFIG")
  protected void setSelection() {
    // Also runs on the CONFIG event. It returns early until a text design layer has been captured,
    // and items are keyed by the design id without its version.
    if (selectedTextLayer != null) {
      String selectedDesign = selectedTextLayer.getTextDesign().getIdWithoutVersion();
      ly.img.android.pesdk.ui.panels.item.TextDesignItem item = optionItems.findById(selectedDesign);
      this.optionAdapter.setSelection(item);
      optionListView.scrollToEntity(item);
    }
  }

  /**
   * ClickListener for the textDesign list
   */
  public final class TextDesignItemClickListener
      implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener {
    @Override
    public final void onItemClick(ly.img.android.pesdk.ui.adapter.DataSourceInterface sourceItem) {
      AbstractIdItem item = (ly.img.android.pesdk.ui.panels.item.TextDesignItem) sourceItem;
      LegacyTextDesignOptionToolPanel panel = LegacyTextDesignOptionToolPanel.this;
      // The selection is read on every click, so a click made with no text design layer selected
      // changes nothing.
      TextDesignLayerSettings textDesignLayerSettings = panel.getTextDesignLayer();

      // Apply the design to the text
      TextDesign textDesign = item.l(panel.assetConfig.getOrCreateLink(TextDesign.class));

      // Both the layer and the design must exist. The layout seed is taken from System.nanoTime(),
      // so clicking the same design again still sets a different seed.
      if (textDesignLayerSettings != null && textDesign != null) {
        // Set correct values
        panel.uiStateTextDesign.setDesignName(textDesign.getId());
        textDesignLayerSettings.setTextDesign(textDesign);
        textDesignLayerSettings.setLayoutSeed(System.nanoTime());

        // lastly save local state
        panel.saveLocalState();
      }
    }
  }

  /**
   * ClickListener for the quickOptionList
   */
  public final class QuickOptionClickListener
      implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener {
    @Override
    public final void onItemClick(ly.img.android.pesdk.ui.adapter.DataSourceInterface sourceItem) {
      ly.img.android.pesdk.ui.panels.item.OptionItem quickOption = (ly.img.android.pesdk.ui.panels.item.OptionItem) sourceItem;
      // Ids map to actions: 0 invert, 1 forward, 2 remove, 3 undo, 4 redo and 5 open the text
      // tool, and any other id is ignored. Id 0 must be a TextDesignInvertItem for the cast below.
      switch (quickOption.getId()) {
      case 0:
        toggleTextOption((ly.img.android.pesdk.ui.panels.item.TextDesignInvertItem) quickOption);
        break;
      case 1:
        moveLayerForward();
        break;
      case 2:
        moveLayerBackward();
        break;
      case 3:
        undoLocalState();
        break;
      case 4:
        redoLocalState();
        break;
      case 5:
        getStateHandler().o(UiStateMenu.class).pushTool("imgly_tool_text_design");
        break;
      default:
        break;
      }
    }
  }
}
