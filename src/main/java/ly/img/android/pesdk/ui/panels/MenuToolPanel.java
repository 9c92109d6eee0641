/*
 * Drives the editor's main menu panel. It shows a horizontal list of tools from the main menu
 * config, and a tap on one pushes that tool's id onto the menu state. It can also show a
 * quick-option bar of toggles with numeric ids 0 to 4. onAttached builds both adapters and then
 * calls onMenuChanged, which works out each toggle's enabled flag from history, trim, video and
 * background-removal state; the same method runs again on the listed events. A filter hides id 4
 * until background removal is reported supported, and the quick bar is visible only while this
 * panel is the active one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;

import java.util.ArrayList;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.utils.FilteredDataSourceList;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

/**
 * This is a panel for all tool options for example text tool.
 *
 */
public class MenuToolPanel extends AbstractToolPanel implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener {

  private final UiConfigMainMenu mainMenuConfig;
  private final UiStateMenu menuState;
  private final HistoryState historyState;
  private final TrimSettings trimSettings;
  private final VideoState videoState;
  /**
   * Stays null when the layout has no quickOptionList view, and so do quickOptionList and
   * quickOptionSource; every method that touches the quick bar checks one of them first.
   */
  @Nullable
  private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter quickOptionAdapter;
  @Nullable
  private RecyclerView quickOptionList;
  @Nullable
  private FilteredDataSourceList<ly.img.android.pesdk.ui.panels.item.OptionItem> quickOptionSource;
  /**
   * Starts false, so the background removal option (id 4) stays filtered out until an IS_SUPPORTED
   * event arrives; only the two support handlers change it.
   */
  private boolean backgroundRemovalSupported = false;

  /**
   * Basic constructor
   */
  @Keep
  public MenuToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
    // These final fields are set here once, so the quick-option click listener and the event
    // handlers all work on the same objects for the panel's lifetime.
    menuState = stateHandler.o(UiStateMenu.class);
    mainMenuConfig = stateHandler.o(UiConfigMainMenu.class);
    videoState = stateHandler.o(VideoState.class);
    trimSettings = stateHandler.o(TrimSettings.class);
    historyState = stateHandler.o(HistoryState.class);
  }

  @Override
  protected final int getLayoutResource() {
    return R.layout.imgly_panel_tool_menu;
  }

  @Override
  public final void onItemClick(@Nullable ly.img.android.pesdk.ui.adapter.DataSourceInterface selectable) {
    // The cast assumes every main-menu entry is a ToolItem. A null click is ignored; otherwise the
    // item's id is pushed as the next tool on the menu state.
    AbstractIdItem selectablePanelToolItem = (ly.img.android.pesdk.ui.panels.item.ToolItem) selectable;
    if (selectablePanelToolItem != null) {
      menuState.pushTool(selectablePanelToolItem.getId());
    }
  }

  @Override
  protected final void onAttached(Context context, @NonNull View rootView) {
    super.onAttached(context, rootView);
    // This local config feeds the main tool list, while the quick options below read the field of
    // the same name.
    UiConfigMainMenu mainMenuConfig = getStateHandler().o(UiConfigMainMenu.class);

    HorizontalListView optionList = rootView.findViewById(R.id.optionList);

    ly.img.android.pesdk.ui.adapter.DataSourceListAdapter mainOptionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
    mainOptionAdapter.setData(mainMenuConfig.getToolList());
    mainOptionAdapter.setOnItemClickListener(this);
    optionList.setAdapter(mainOptionAdapter);
    // The quick-option list is optional in the layout. Without it no adapter or filtered source is
    // built, quickOptionSource stays null and onMenuChanged does nothing.
    quickOptionList = (RecyclerView) rootView.findViewById(R.id.quickOptionList);
    if (quickOptionList != null) {
      quickOptionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
      FilteredDataSourceList<ly.img.android.pesdk.ui.panels.item.OptionItem> filteredDataSourceList =
          new FilteredDataSourceList<ly.img.android.pesdk.ui.panels.item.OptionItem>();
      filteredDataSourceList.setSource(this.mainMenuConfig.getQuickOptionsList());
      // The filter runs isOptionVisible for each item. For id 4 this also refreshes that toggle's
      // enabled flag as a side effect; every other id passes.
      filteredDataSourceList.setFilter(item -> isOptionVisible((ly.img.android.pesdk.ui.panels.item.OptionItem) item));
      quickOptionSource = filteredDataSourceList;
      quickOptionAdapter.setData(filteredDataSourceList);

      quickOptionAdapter.setOnItemClickListener(new QuickOptionClickListener());
      quickOptionList.setAdapter(quickOptionAdapter);
    }
    // Runs once right after wiring, so the toggles match the current state before any of the
    // listed events fires.
    onMenuChanged();
  }

  @OnEvent({
      "HistoryState.UNDO",
      "HistoryState.REDO",
      "HistoryState.HISTORY_CREATED",
      "TrimSettings.MUTE_STATE",
      "VideoState.VIDEO_START",
      "VideoState.VIDEO_STOP",
      "BackgroundRemovalSettings.REMOVE_BACKGROUND",
  })
  protected void onMenuChanged() {
    if (quickOptionSource != null) {
      // Iterates the filtered source, so a hidden background removal option is skipped here.
      for (ly.img.android.pesdk.ui.panels.item.OptionItem optionItem : quickOptionSource) {
        if (optionItem instanceof ToggleOption) {
          ToggleOption quickOption = (ToggleOption) optionItem;
          // Ids map to conditions at history level 0, the level this panel reports: 0 can step
          // backward, 1 can step forward, 2 video playing, 3 muted. For example, id 3 after
          // setMuted(true) is true from its clause alone. Any other id starts false.
          boolean enabled = (quickOption.getId() == 1 && historyState.canStepForward(0))
              || (quickOption.getId() == 0 && historyState.canStepBackward(0))
              || (quickOption.getId() == 3 && trimSettings.isMuted())
              || (quickOption.getId() == 2 && videoState.isPlaying());
          // Id 4 replaces the result with the current remove-background flag. If the background
          // removal classes cannot be loaded, the NoClassDefFoundError is swallowed and the false
          // from above is kept.
          if (quickOption.getId() == 4) {
            try {
              enabled = getStateHandler().k(BackgroundRemovalSettings.class).getRemoveBackground();
            } catch (NoClassDefFoundError ignore) {
            }
          }
          quickOption.setEnabled(enabled);
          // Redraws only this item's row, not the whole list.
          quickOptionAdapter.invalidateItem(quickOption);
        }
      }
    }
  }

  @Override
  protected final Animator createExitAnimator(@NonNull final View rootView) {
    // Fades out while sliding down by the view's own height over 300 ms. The height is read when
    // the animator is built, so a view with height 0 only fades.
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(rootView, "alpha", 1, 0);
    ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(
        rootView, "translationY", 0, rootView.getHeight());
    animatorSet.playTogether(alphaAnimation, translationAnimation);
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(rootView));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @Override
  protected final Animator createShowAnimator(@NonNull final View rootView) {
    // Mirrors the exit animation but with duration 0, so the panel lands at alpha 1 and
    // translationY 0 at once.
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(rootView, "alpha", 0, 1);
    ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(
        rootView, "translationY", rootView.getHeight(), 0);
    animatorSet.playTogether(alphaAnimation, translationAnimation);
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(rootView));
    animatorSet.setDuration(0);
    return animatorSet;
  }


  @Nullable
  @Override
  protected final Class<? extends ly.img.android.pesdk.backend.model.state.manager.Settings<?>>[] getHistorySettings() {
    // Collects the settings classes whose changes count toward this panel's history. Each one is
    // passed through classOrNull, and any null it yields is dropped by removeIf before the array
    // is built.
    ArrayList<Class<?>> historySettings = new ArrayList<>();
    historySettings.add(ly.img.android.pesdk.kotlin_extension.OptionalClasses.classOrNull(() -> TrimSettings.class));
    historySettings.add(ly.img.android.pesdk.kotlin_extension.OptionalClasses.classOrNull(() -> backgroundRemovalSettingsClass()));
    historySettings.add(ly.img.android.pesdk.kotlin_extension.OptionalClasses.classOrNull(() -> FocusSettings.class));
    historySettings.add(ly.img.android.pesdk.kotlin_extension.OptionalClasses.classOrNull(() -> ImageStickerLayerSettings.class));
    historySettings.add(ly.img.android.pesdk.kotlin_extension.OptionalClasses.classOrNull(() -> FrameSettings.class));
    historySettings.add(ly.img.android.pesdk.kotlin_extension.OptionalClasses.classOrNull(() -> TransformSettings.class));
    historySettings.add(ly.img.android.pesdk.kotlin_extension.OptionalClasses.classOrNull(() -> BrushSettings.class));
    historySettings.add(ly.img.android.pesdk.kotlin_extension.OptionalClasses.classOrNull(() -> FilterSettings.class));
    historySettings.add(ly.img.android.pesdk.kotlin_extension.OptionalClasses.classOrNull(() -> OverlaySettings.class));
    historySettings.add(ly.img.android.pesdk.kotlin_extension.OptionalClasses.classOrNull(() -> FrameSettings.class));
    historySettings.add(ly.img.android.pesdk.kotlin_extension.OptionalClasses.classOrNull(() -> TextLayerSettings.class));
    historySettings.removeIf(settingsClass -> settingsClass == null);
    return historySettings.toArray(new Class[0]);
  }

  /**
   * Get the history level of the current settings. Every menu should report his history level to
   * make it possible to revert the changes if the menu content was changed.
   */
  @Override
  protected final int getHistoryLevel() {
    // Fixed at 0. This is the same level onMenuChanged checks in canStepForward and
    // canStepBackward, and the level the background toggle saves to.
    return 0;
  }

  /**
   * Left empty; the quick-option fields keep their last values until the next onAttached replaces
   * them.
   */
  @Override
  protected final void onDetached() {
  }

  static Class backgroundRemovalSettingsClass() {
    return BackgroundRemovalSettings.class;
  }

  /**
   * Handles quick-bar taps by id: 0 undo, 1 redo, 2 play or stop video, 3 flip mute, 4 toggle
   * background removal. Ids outside 0 to 4 fall through the switch and do nothing.
   */
  protected final class QuickOptionClickListener
      implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener<ly.img.android.pesdk.ui.panels.item.OptionItem> {
    @Override
    public final void onItemClick(ly.img.android.pesdk.ui.panels.item.OptionItem optionItem) {
      switch (optionItem.getId()) {
      case 0:
        undo();
        break;
      case 1:
        redo();
        break;
      case 2:
        // Reads the current playback state and calls the opposite action.
        if (videoState.isPlaying()) {
          videoState.stopVideo();
        } else {
          videoState.startVideo();
        }
        break;
      case 3:
        trimSettings.setMuted(!trimSettings.isMuted());
        break;
      case 4:
        try {
          BackgroundRemovalSettings backgroundRemovalSettings =
              getStateHandler().k(BackgroundRemovalSettings.class);
          backgroundRemovalSettings.toggleRemoveBackground();
          // Records the toggle at history level 0, the level this panel reports.
          getHistoryState().saveLevel(historySettings, 0);
        } catch (NoClassDefFoundError e) {
          // background removal classes are not available
        }
        break;
      }
    }
  }

  /**
   * Hides the quick bar with INVISIBLE, which keeps its layout space, whenever another panel is
   * active. Events that are reverts are ignored, and the handler fires after a 30 ms delay.
   */
  @OnEvent(value = "UiStateMenu.TOOL_STACK_CHANGED", ignoreReverts = true, triggerDelay = 30)
  public void changeQuickOptionVisibility(UiStateMenu uiStateMenu) {
    if (quickOptionList != null) {
      quickOptionList.setVisibility(
          (uiStateMenu.getActivePanel() == this) ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * Predicate for the quick-option filter. Every id other than 4 is visible. For id 4, a
   * ToggleOption first gets its enabled flag synced with the remove-background setting (false if
   * the classes cannot be loaded). It then returns backgroundRemovalSupported, so the option stays
   * hidden until support is reported.
   */
  boolean isOptionVisible(ly.img.android.pesdk.ui.panels.item.OptionItem option) {
    // only the background removal option (type 4) depends on device support
    if (4 != option.getId()) {
      return true;
    }
    if (option instanceof ToggleOption) {
      boolean enabled = false;
      try {
        enabled = getStateHandler().k(BackgroundRemovalSettings.class).getRemoveBackground();
      } catch (NoClassDefFoundError ignore) {
      }
      ((ToggleOption) option).setEnabled(enabled);
    }
    return backgroundRemovalSupported;
  }

  @OnEvent("BackgroundRemovalState.IS_SUPPORTED")
  protected void onBackgroundRemovalAvailable() {
    // Acts only when the flag changes, so repeated IS_SUPPORTED events do nothing. The wrapper
    // list is invalidated so the filter runs again, then the adapter refreshes so option 4
    // appears.
    if (!backgroundRemovalSupported) {
      backgroundRemovalSupported = true;
      if (quickOptionSource != null) {
        quickOptionSource.invalidateWrapperList();
        if (quickOptionAdapter != null) {
          quickOptionAdapter.invalidateAll();
        }
      }
    }
  }

  @OnEvent("BackgroundRemovalState.IS_UNSUPPORTED")
  protected void onBackgroundRemovalUnavailable() {
    // The reverse of the handler above; if support was never reported, this event changes nothing.
    if (backgroundRemovalSupported) {
      backgroundRemovalSupported = false;
      if (quickOptionSource != null) {
        quickOptionSource.invalidateWrapperList();
        if (quickOptionAdapter != null) {
          quickOptionAdapter.invalidateAll();
        }
      }
    }
  }
}
