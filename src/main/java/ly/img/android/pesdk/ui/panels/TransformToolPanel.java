/*
 * Controls crop and rotation through an aspect list, rotate and horizontal flip buttons and a
 * slider for a fine orientation offset from -45 to 45, all writing to TransformSettings.
 * onAttached activates those settings, wires up each widget that the layout has and preselects the
 * current aspect; onBeforeDetach deactivates them. Changes come back through events: an aspect
 * change reselects and scrolls the list, and a horizontal flip re-mirrors the slider value.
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
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigAspect;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.widgets.AdjustSlider;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

public class TransformToolPanel
  extends AbstractToolPanel
  implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener, View.OnClickListener, ly.img.android.pesdk.ui.widgets.SeekSlider.SeekSliderListener
{
  private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter optionAdapter;
  private ImageSourceView horizontalFlipButton;
  private HorizontalListView optionList;
  private AdjustSlider adjustSlider;
  private ImageSourceView rotateButton;
  private AssetConfig assetConfig;
  /**
   * Shared transform state: every control here writes to it, and its ASPECT and HORIZONTAL_FLIP
   * events drive onAspectChanged and updateUi.
   */
  private TransformSettings transformSettings;
  private UiConfigAspect uiConfigAspect;
  
  @Keep
  public TransformToolPanel(@NonNull StateHandler stateHandler)
  {
    super(stateHandler);
    assetConfig = stateHandler.o(AssetConfig.class);
    uiConfigAspect = stateHandler.o(UiConfigAspect.class);
    transformSettings = stateHandler.o(TransformSettings.class);
  }
  
  @NonNull
  protected final Animator createExitAnimator(@NonNull View view)
  {
    AnimatorSet animatorSet = new AnimatorSet();
    // Fades the panel out while sliding it down by its own height over 300 ms.
    animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[] { 1.0F, 0.0F }), ObjectAnimator.ofFloat(view, "translationY", new float[] { 0.0F, view.getHeight() })});
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(view));
    animatorSet.setDuration(300L);
    return animatorSet;
  }
  
  @NonNull
  protected final Animator createShowAnimator(@NonNull View view)
  {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[] { 0.0F, 1.0F });
    ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[] { view.getHeight(), 0.0F });
    animatorSet.playTogether(new Animator[]{ alphaAnimator, translationAnimator});
    animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(view));
    long duration;
    // When transform is the root tool, the duration is zero and the panel appears at once instead
    // of sliding in over 300 ms.
    if ("imgly_tool_transform".equals(getStateHandler().o(UiStateMenu.class).getRootToolIdOrDefault())) {
      duration = 0L;
    } else {
      duration = 300L;
    }
    animatorSet.setDuration(duration);
    return animatorSet;
  }
  
  @Nullable
  protected final Class<? extends Settings<?>>[] getHistorySettings()
  {
    return new Class[] { TransformSettings.class };
  }
  
  protected final int getLayoutResource()
  {
    return R.layout.imgly_panel_tool_transform;
  }
  
  public final void adjustRotation(float offset)
  {
    // Under a horizontal flip the offset is applied negated, following the same convention as
    // onValueChanged and updateUi; for example, an offset of 5 on a flipped image applies -5.
    if (transformSettings.isHorizontalFlipped()) {
      transformSettings.applyOrientationOffset(-offset);
    } else {
      transformSettings.applyOrientationOffset(offset);
    }
  }
  
  @OnEvent({"TransformSettings.ASPECT"})
  protected void onAspectChanged()
  {
    ly.img.android.pesdk.backend.model.config.CropConfig aspect = transformSettings.getCurrentAspect();
    // The lookup result may be null for an aspect id not in the list; setSelection is then still called with
    // null.
    ly.img.android.pesdk.ui.panels.item.CropItem cropItem = (ly.img.android.pesdk.ui.panels.item.CropItem)uiConfigAspect.getAspectList().findById(aspect.getId());
    // A toggle item is told which of its aspect ids is current and is then redrawn through
    // invalidateItem.
    if ((cropItem instanceof ly.img.android.pesdk.ui.panels.item.ToggleAspectItem)) {
      ((ly.img.android.pesdk.ui.panels.item.ToggleAspectItem)cropItem).selectId(aspect.getId());
      optionAdapter.invalidateItem(cropItem);
    }
    optionAdapter.setSelection(cropItem);
    // Scrolls so the selected item has up to two items before it: position 5 scrolls to 3, and
    // positions 0 to 2 scroll to 0.
    optionList.scrollToPosition(Math.max(optionAdapter.getSelectedPosition() - 2, 0));
  }
  
  protected final void onAttached(Context context, @NonNull View view)
  {
    super.onAttached(context, view);
    // Paired with setActive(false) in onBeforeDetach, so the settings stay active while the panel
    // is attached.
    transformSettings.setActive(true);
    adjustSlider = ((AdjustSlider)view.findViewById(R.id.slider));
    optionList = ((HorizontalListView)view.findViewById(R.id.optionList));
    horizontalFlipButton = ((ImageSourceView)view.findViewById(R.id.buttonHorizontalFlip));
    rotateButton = ((ImageSourceView)view.findViewById(R.id.buttonRotateCCW));
    // Each widget lookup is null-checked, so a layout without some of these views still attaches.
    if (horizontalFlipButton != null)
    {
      horizontalFlipButton.setImageSource(ImageSource.create(R.drawable.imgly_icon_horizontal_flip_transform));
      horizontalFlipButton.setOnClickListener(this);
    }
    if (rotateButton != null)
    {
      rotateButton.setImageSource(ImageSource.create(R.drawable.imgly_icon_rotate));
      rotateButton.setOnClickListener(this);
    }
    if (adjustSlider != null)
    {
      // The slider range limits the fine offset to -45 through 45.
      adjustSlider.setMinValue(-45.0F);
      adjustSlider.setMaxValue(45.0F);
      // The slider takes its starting value from the settings before this panel becomes its
      // listener.
      updateUi();
      adjustSlider.setListener(this);
    }
    if (optionList != null)
    {
      optionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
      optionAdapter.setData(uiConfigAspect.getAspectList());
      optionAdapter.setSelection(uiConfigAspect.getAspectList().findById(transformSettings.getCurrentAspect().getId()));
      optionAdapter.setOnItemClickListener(this);
      optionList.setItemAdapter(optionAdapter);
    }
    if (adjustSlider != null)
    {
      int[] location = new int[2];
      adjustSlider.getLocationOnScreen(location);
      // Passes the slider's on-screen y position to updateStageOverlapping.
      updateStageOverlapping(location[1]);
    }
  }
  
  protected final int onBeforeDetach(@NonNull View view, boolean reset)
  {
    transformSettings.setActive(false);
    // The settings are deactivated before the base detach runs, and the base class's return value
    // is passed through.
    return super.onBeforeDetach(view, reset);
  }
  
  public final void onClick(View view)
  {
    int i = view.getId();
    if (i == R.id.buttonRotateCCW)
    {
      // Rotate and flip only change TransformSettings; a flip fires HORIZONTAL_FLIP, which
      // updateUi listens for.
      transformSettings.rotate();
    }
    else if (view.getId() == R.id.buttonHorizontalFlip)
    {
      transformSettings.toggleHorizontalFlip();
    }
  }
  
  protected final void onDetached() {}

  /** The slider shows the orientation offset mirrored when the image is flipped, so it is set back the same way. */
  public final void onValueChanged(ly.img.android.pesdk.ui.widgets.SeekSlider seekSlider, float value)
  {
    transformSettings.applyOrientationOffset(transformSettings.isHorizontalFlipped() ? -value : value);
  }

  public final void onSliderChanged(ly.img.android.pesdk.ui.widgets.SeekSlider seekSlider) {}
  
  public final void onItemClick(ly.img.android.pesdk.ui.adapter.DataSourceInterface entry)
  {
    AbstractIdItem item = (AbstractIdItem)entry;
    // Items linked to a CropConfig apply that aspect; the reset item restores the defaults; any
    // other item without a config does nothing.
    ly.img.android.pesdk.backend.model.config.CropConfig cropConfig = item.l(assetConfig.getOrCreateLink(ly.img.android.pesdk.backend.model.config.CropConfig.class));
    if (cropConfig != null)
    {
      transformSettings.applyAspect(cropConfig);
    }
    else if ("imgly_crop_reset".equals(item.getAssetId()))
    {
      transformSettings.resetToDefaults();
    }
  }
  
  @OnEvent({"TransformSettings.HORIZONTAL_FLIP"})
  protected void updateUi()
  {
    // Mirrors the stored offset for display, so a stored -10 on a flipped image shows as 10 on the
    // slider.
    if (transformSettings.isHorizontalFlipped()) {
      adjustSlider.setValue(-transformSettings.getOrientationOffset());
    } else {
      adjustSlider.setValue(transformSettings.getOrientationOffset());
    }
  }
}
