/*
 * Edits the image's color adjustments through a list of adjustment options, an optional undo/redo
 * list and one seek slider. Tapping an option sets seekMode, and updateSeekBar then loads that
 * option's current setting into the slider, applies its configured range and animates the slider
 * in or out. Moving the slider sends the value through onValueChanged into
 * ColorAdjustmentSettings. Contrast, gamma and shadow are stored on a different scale than the
 * slider shows, so onValueChanged and updateSeekBar hold inverse conversions that must be changed
 * together. History events enable or disable the undo and redo toggles.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;

import java.util.List;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class AdjustmentToolPanel extends AbstractToolPanel implements SeekSlider.SeekSliderListener, ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener {

    private HorizontalListView optionList;
    private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter optionAdapter;
    private UiConfigAdjustment adjustmentConfig;

    /**
     * quickOptions and quickOptionAdapter are set only when the layout contains a quickOptionList
     * view, so they stay null together when it has none.
     */
    @Nullable private DataSourceArrayList quickOptions;
    @Nullable private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter quickOptionAdapter;
    @Nullable private HorizontalListView quickOptionList;

    private SeekSlider seekBar;
    // Id of the selected adjustment option; 2 and 14 show no slider.
    private int seekMode = 2;
    private ColorAdjustmentSettings colorSettings;

    @Keep
    public AdjustmentToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        // Both state objects are fetched once here and are reused by every handler below.
        colorSettings = stateHandler.o(ColorAdjustmentSettings.class);
        adjustmentConfig = stateHandler.o(UiConfigAdjustment.class);
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.imgly_panel_tool_adjust;
    }

    @Override
    protected final void onAttached(Context context, @NonNull View view) {
        super.onAttached(context, view);

        optionList = view.findViewById(R.id.optionList);

        optionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
        // The same items list is searched further down to find the position of a restored
        // seekMode.
        List items = adjustmentConfig.getItems();
        optionAdapter.setData(items);
        optionAdapter.setOnItemClickListener(this);
        optionList.setItemAdapter(optionAdapter);

        quickOptionList = view.findViewById(R.id.quickOptionList);

        if (quickOptionList != null) {
            quickOptionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
            quickOptions = adjustmentConfig.getActions();
            quickOptionAdapter.setData(quickOptions);
            quickOptionAdapter.setOnItemClickListener(new HistoryItemClickListener());
            quickOptionList.setAdapter(quickOptionAdapter);
        }

        seekBar = view.findViewById(R.id.seekBar);
        // Hidden at once, then moved down after layout, because getHeight returns 0 until the view
        // is laid out. Starting one slider height below its rest position lets updateSeekBar slide
        // the slider and the quick list up into place.
        seekBar.setAlpha(0f);
        seekBar.setListener(this);
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                seekBar.setAlpha(0f);
                seekBar.setTranslationY(seekBar.getHeight());
                if (quickOptionList != null) {
                    quickOptionList.setTranslationY(seekBar.getHeight());
                }
            }
        });

        // When this panel instance is attached again with a slider mode still active, the matching
        // item is reselected, scrolled into view and the slider restored. The loop stops at the
        // first item whose id matches.
        if (seekMode != 2 && seekMode != 14) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                ly.img.android.pesdk.ui.panels.item.AdjustmentItem item = (ly.img.android.pesdk.ui.panels.item.AdjustmentItem) items.get(i);
                if (item.getId() == seekMode) {
                    optionAdapter.setSelection(item);
                    optionList.scrollToPosition(i);
                    updateSeekBar();
                    return;
                }
            }
        }
    }

    @Override
    protected final void onDetached() {
        // Removing the listener stops slider callbacks from writing into the settings once the
        // panel is detached.
        if (this.seekBar != null) {
            this.seekBar.setListener(null);
        }
    }

    @OnEvent(value = {
            "HistoryState.UNDO",
            "HistoryState.REDO",
            "HistoryState.HISTORY_CREATED"
    }, doInitCall = true)
    protected void onHistoryButtonStateChanged(HistoryState historyState) {
        // Toggles whose id is neither 0 nor 1 always end up disabled, because enabled can only be
        // true for those two ids.
        if (quickOptions != null) {
            for (Object item : quickOptions) {
                if (item instanceof ToggleOption) {
                    ToggleOption option = (ToggleOption) item;
                    // Option 1 is redo, option 0 is undo.
                    boolean enabled = (option.getId() == 1 && historyState.canStepForward(1)) ||
                            (option.getId() == 0 && historyState.canStepBackward(1));
                    option.setEnabled(enabled);
                    quickOptionAdapter.invalidateItem(option);
                }
            }
        }
    }

    @Override
    public final void onValueChanged(SeekSlider source, float value) {
        switch (seekMode) {
            case 4:
                colorSettings.setClarity(value);
                break;
            case 5:
                // Positive slider values are doubled and negative ones pass through, so slider 0.5
                // stores contrast 1.0 and slider -0.5 stores -0.5. updateSeekBar halves positive
                // contrast to undo this.
                colorSettings.setContrast(value > 0 ? value * 2 : value);
                break;
            case 6:
                colorSettings.setSaturation(value);
                break;
            case 7:
                colorSettings.setBrightness(value);
                break;
            case 8:
                colorSettings.setTemperature(value);
                break;
            case 9:
                colorSettings.setHighlight(value);
                break;
            case 10:
                colorSettings.setExposure(value);
                break;
            case 3:
                // Slider 0 stores gamma 1.0, slider 1 stores 2.0 and slider -1 stores 0.5, so the
                // lower half of the slider covers half the range of the upper half.
                float newValue = (value > 0 ? 1f + value : 1f + value * 0.5f);
                colorSettings.setGamma(newValue);
                break;
            case 11:
                // Shadow is stored at twice the slider value, for example slider 0.5 stores 1.0.
                colorSettings.setShadow(value * 2f);
                break;
            case 12:
                colorSettings.setBlacks(value);
                break;
            case 13:
                colorSettings.setWhites(value);
                break;
            case 15:
                colorSettings.setSharpness(value);
                break;
            // Modes 2 and 14 have no slider, so any value arriving in those modes is dropped.
            default:
                break;
        }
    }

    @Override
    public final void onItemClick(@NonNull final ly.img.android.pesdk.ui.adapter.DataSourceInterface item) {
        ly.img.android.pesdk.ui.panels.item.AdjustmentItem option = (ly.img.android.pesdk.ui.panels.item.AdjustmentItem) item;
        boolean selectionChanged;
        // The reset option clears every adjustment and the list selection. It then falls through
        // to become the current mode, which shows no slider either.
        if (option.getId() == 14) {
            this.colorSettings.resetValues();
            this.optionAdapter.setSelection(null);
        }
        // True when the option that is already active is tapped again. That toggles back to mode
        // 2, which hides the slider and clears the selection. For example, with seekMode 6,
        // tapping the item with id 6 sets seekMode to 2.
        selectionChanged = seekMode == option.getId();
        this.seekMode = selectionChanged ? 2 : option.getId();
        if (selectionChanged) {
            this.optionAdapter.setSelection(null);
        }
        updateSeekBar();
    }

    /**
     * Also runs when the adjustment settings are reverted, so the slider shows the reverted value.
     */
    @OnEvent("ColorAdjustmentSettings.STATE_REVERTED")
    protected void updateSeekBar() {
        float newValue = 0;
        boolean seekVisible = true;
        switch (seekMode) {
            // The no-slider modes save the local state and hide the slider; newValue stays 0.
            case 2:
            case 14:
                saveLocalState();
                seekVisible = false;
                break;
            case 4:
                seekBar.setCenterValue(0f);
                newValue = colorSettings.getClarity();
                break;
            case 5:
                seekBar.setCenterValue(0f);
                newValue = colorSettings.getContrast();
                newValue = newValue > 0 ? newValue / 2f : newValue;
                break;
            case 6:
                seekBar.setCenterValue(0f);
                newValue = colorSettings.getSaturation();
                break;
            case 7:
                seekBar.setCenterValue(0f);
                newValue = colorSettings.getBrightness();
                break;
            case 8:
                seekBar.setCenterValue(0f);
                newValue = colorSettings.getTemperature();
                break;
            case 9:
                seekBar.setCenterValue(0f);
                newValue = colorSettings.getHighlight();
                break;
            case 10:
                seekBar.setCenterValue(0f);
                newValue = colorSettings.getExposure();
                break;
            case 3:
                seekBar.setCenterValue(0f);
                // Inverse of the gamma mapping in onValueChanged. Gamma 0.75 gives -0.25, which is
                // doubled to -0.5; gamma 1.5 gives 0.5.
                newValue = colorSettings.getGamma() - 1f;
                newValue = newValue > 0 ? newValue : newValue / 0.5f;
                break;
            case 11:
                seekBar.setCenterValue(0f);
                // Inverse of the doubling in onValueChanged: stored shadow 1.0 shows as 0.5.
                newValue = colorSettings.getShadow() / 2f;
                break;
            case 12:
                seekBar.setCenterValue(0f);
                newValue = colorSettings.getBlacks();
                break;
            case 13:
                seekBar.setCenterValue(0f);
                newValue = colorSettings.getWhites();
                break;
            case 15:
                seekBar.setCenterValue(0f);
                newValue = colorSettings.getSharpness();
                break;
            // Every id that onItemClick can put into seekMode must have a case here, or this
            // throws.
            default:
                throw new RuntimeException("Unsupported SeekMode " + seekMode);
        }
        // The slider's progress is read before the range changes and set again after it.
        float progress = seekBar.getProgress();
        ly.img.android.pesdk.ui.panels.item.AdjustmentItem adjustmentOptionItem = adjustmentConfig.getItemById(seekMode);
        // The range falls back to -1..1 when no item matches the mode, or when the item's limits
        // are unusable. For example, min 1 and max 1 is logged and ignored.
        if (adjustmentOptionItem == null) {
            seekBar.setMinValue(-1f);
            seekBar.setMaxValue(1f);
        } else {
            float min = adjustmentOptionItem.getMinValue();
            float max = adjustmentOptionItem.getMaxValue();
            if (min < max) {
                seekBar.setMinValue(min);
                seekBar.setMaxValue(max);
            } else {
                Log.i("IMGLY", "Adjustment limit of " + adjustmentOptionItem.getName() + "ignored because `min` is bigger or equal `max`");
                seekBar.setMinValue(-1f);
                seekBar.setMaxValue(1f);
            }
        }
        seekBar.setProgress(progress);

        AnimatorSet animatorSet = new AnimatorSet();
        // All four animations run together. The slider moves from its current value to the stored
        // one while fading and sliding in or out. The quick list is moved from the slider's
        // current offset, so both end at the same offset.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(seekBar, "value", seekBar.getValue(), newValue),
                ObjectAnimator.ofFloat(seekBar, "alpha", seekBar.getAlpha(), seekVisible ? 1f : 0f),
                ObjectAnimator.ofFloat(seekBar, "translationY", seekBar.getTranslationY(), seekVisible ? 0 : seekBar.getHeight()),
                ObjectAnimator.ofFloat(quickOptionList, "translationY", seekBar.getTranslationY(), seekVisible ? 0 : seekBar.getHeight())
        );
        // When visible, the value passed is the slider's on-screen top minus its current
        // translation, that is, where its top will be once the translation reaches 0. When hidden,
        // -1 is passed.
        if (seekVisible) {
            int[] seekPos = new int[2];
            seekBar.getLocationOnScreen(seekPos);
            updateStageOverlapping((int) (seekPos[1] - seekBar.getTranslationY()));
        } else {
            updateStageOverlapping(-1);
        }

        animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(seekBar));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    @NonNull
    @Override
    protected final Animator createExitAnimator(@NonNull final View v) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Fades the panel out while sliding it down by the option list's height over 300 ms.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(v, "alpha", 1, 0),
                ObjectAnimator.ofFloat(v, "translationY", 0, optionList.getHeight())
        );
        animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(v));
        animatorSet.setDuration(300);

        return animatorSet;
    }

    @NonNull
    @Override
    protected final Animator createShowAnimator(@NonNull final View v) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(v, "alpha", 0, 1),
                ObjectAnimator.ofFloat(v, "translationY", optionList.getHeight(), 0)
        );
        animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(v));
        // When the adjustment tool is the root tool, the show animation runs with zero duration,
        // so the panel appears without a transition; otherwise it takes 300 ms.
        boolean isAdjustmentStartState =
                "imgly_tool_adjustment".equals(getStateHandler().o(UiStateMenu.class).getRootToolIdOrDefault());
        final long duration = isAdjustmentStartState ? 0 : 300;
        animatorSet.setDuration(duration);

        return animatorSet;
    }

    @Nullable
    @Override
    protected final Class<? extends Settings<?>>[] getHistorySettings() {
        // Only ColorAdjustmentSettings is recorded in history for this panel, so undo and redo
        // here affect only the adjustments.
        return new Class[]{
                ColorAdjustmentSettings.class
        };
    }

    /**
     * Routes quick list taps to history: id 0 undoes and id 1 redoes the local state, and any
     * other id does nothing.
     */
    protected final class HistoryItemClickListener implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener {
        @Override
        public final void onItemClick(ly.img.android.pesdk.ui.adapter.DataSourceInterface item) {
            ly.img.android.pesdk.ui.panels.item.OptionItem sItem = (ly.img.android.pesdk.ui.panels.item.OptionItem) item;

            switch (sItem.getId()) {
                case 0:
                    undoLocalState();
                    break;
                case 1:
                    redoLocalState();
                    break;
            }
        }
    }
}
