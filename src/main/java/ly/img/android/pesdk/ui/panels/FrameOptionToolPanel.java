/*
 * Drives the options panel for an image frame: a main list of options, a quick list of layer and
 * undo/redo buttons, and one slider that edits either the frame's scale or its opacity. onAttached
 * builds both lists and hides the slider below its resting spot, and onItemClick picks the slider
 * mode, which updateSeekBar then animates into or out of view. The slider writes back into
 * FrameSettings through onValueChanged. Handlers annotated with @OnEvent keep the option list and
 * the enabled state of the quick buttons in line with frame, history and layer events.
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

import java.util.ArrayList;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.constants.FrameOptionsSeekBarMode;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class FrameOptionToolPanel extends AbstractToolPanel implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener, SeekSlider.SeekSliderListener {
    @NonNull
    private FrameOptionsSeekBarMode seekBarMode = FrameOptionsSeekBarMode.NONE;
    /**
     * Holds the running slider animation so that the next updateSeekBar call can cancel it before
     * starting its own.
     */
    private AnimatorSet seekAnimator = null;
    private UiConfigFrame frameConfig;
    private LayerListSettings layerListSettings;

    private SeekSlider seekBar;
    private HorizontalListView optionList;
    private HorizontalListView quickOptionList;

    private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter mainAdapter;
    private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter quickAdapter;

    private DataSourceArrayList<OptionItem> optionItems;
    private DataSourceArrayList quickOptionItems;

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * the state handler is already available here.
     */
    private FrameSettings frameSettings = getStateHandler().getStateModel(FrameSettings.class);

    @Keep
    public FrameOptionToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        frameConfig = stateHandler.o(UiConfigFrame.class);
        layerListSettings = getStateHandler().getStateModel(LayerListSettings.class);
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.imgly_panel_tool_frame_options;
    }

    @Override
    protected final int getHistoryLevel() {
        // Undo and redo in this panel work on history level 1, the same level that
        // onHistoryChanged queries when it enables its buttons.
        return 1;
    }

    @Override
    @Nullable
    protected final Class<? extends Settings<?>>[] getHistorySettings() {
        // Only frame and layer-list changes are recorded at this panel's history level.
        return new Class[]{FrameSettings.class, LayerListSettings.class};
    }

    @Override
    @NonNull
    protected final Animator createExitAnimator(@NonNull View view) {
        // Fades the whole panel out and slides it down by the option list's height, over 300 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(view, "translationY", 0.0f, optionList.getHeight())
        );
        animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(view));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    @NonNull
    protected final Animator createShowAnimator(@NonNull View view) {
        // Animates the reverse of the exit: both lists fade in while the option list slides up
        // from one list-height below.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(optionList, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(quickOptionList, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0.0f)
        );
        animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(optionList, quickOptionList));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    public final void onValueChanged(SeekSlider seekSlider, float position) {
        // The slider position goes straight into the setting that matches the current mode, and in
        // NONE mode a move is ignored.
        switch (seekBarMode) {
            case WIDTH:
                if (frameSettings != null) {
                    frameSettings.setFrameScale(position);
                }
                break;
            case OPACITY:
                if (frameSettings != null) {
                    frameSettings.setFrameOpacity(position);
                }
                break;
            case NONE:
        }
    }

    protected final ArrayList<OptionItem> buildOptions() {
        // Works on a copy built from the configured option list, so removing an item leaves the
        // configuration's own list untouched.
        DataSourceArrayList<OptionItem> optionItems = new DataSourceArrayList<>(frameConfig.getOptionList());
        if (frameSettings.getFrameConfig().hasFixedWidth()) {
            // drop the width option (item id 3)
            for (OptionItem optionItem : optionItems) {
                if (optionItem.getId() == 3) {
                    optionItems.remove(optionItem);
                    // Stopping right after the removal matters, because going on with a for-each
                    // loop over a list that was just changed would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }

        return optionItems;
    }

    @OnEvent("FrameSettings.FRAME_CONFIG")
    @Override
    public final void refresh() {
        // Runs on FRAME_CONFIG events because a new frame may switch fixed width on or off, which
        // adds or drops the width option.
        super.refresh();
        final ArrayList<OptionItem> itemList = buildOptions();
        optionItems = (DataSourceArrayList<OptionItem>) itemList;
        // The adapter is null until onAttached has run, so an early event only refreshes the
        // cached optionItems.
        if (mainAdapter != null) {
            mainAdapter.setData(itemList);
        }
    }

    @Override
    protected final void onAttached(Context context, @NonNull View view) {
        super.onAttached(context, view);
        seekBar = view.findViewById(R.id.seekBar);
        optionList = view.findViewById(R.id.optionList);
        quickOptionList = view.findViewById(R.id.quickOptionList);

        // Marks the frame as being edited until onBeforeDetach clears the flag.
        frameSettings.setActive(true);

        // When no frame is chosen, the panel hands off to the replacement tool.
        if ("imgly_frame_none".equals(frameSettings.getFrameConfig().getId())) {
            getStateHandler().o(UiStateMenu.class).switchToTool("imgly_tool_frame_replacement");
        }

        if (seekBar != null) {
            seekBar.setListener(this);
            seekBar.setRangeStart(-1);
            // The slider starts transparent and pushed down by its own height, and the quick list
            // is shifted down by the same amount, so updateSeekBar can slide both up to 0 when a
            // mode is picked.
            seekBar.setAlpha(0.0f);
            seekBar.setTranslationY(seekBar.getHeight());

            quickOptionList.setTranslationY(seekBar.getHeight());
        }

        mainAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();

        ArrayList<OptionItem> itemList = buildOptions();
        optionItems = (DataSourceArrayList<OptionItem>) itemList;
        mainAdapter.setData(itemList);
        mainAdapter.setOnItemClickListener(this);
        optionList.setItemAdapter(mainAdapter);

        quickAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
        quickOptionItems = frameConfig.getQuickOptionList();
        quickAdapter.setData(quickOptionItems);
        quickAdapter.setOnItemClickListener(this);
        quickOptionList.setItemAdapter(quickAdapter);

        // A mode can still be set from an earlier attach, so the slider is restored and the
        // matching option is highlighted again.
        if (seekBarMode != FrameOptionsSeekBarMode.NONE) {
            updateSeekBar();
            for (OptionItem optionItem : optionItems) {
                if (optionItem.getId() == seekBarMode.id) {
                    mainAdapter.setSelection(optionItem);
                    break;
                }
            }
        }
    }

    @OnEvent(
            value = "UiStateMenu.TOOL_STACK_CHANGED",
            ignoreReverts = true, triggerDelay = 30)
    public final void onToolStackChanged(UiStateMenu uiStateMenu) {
        if (quickOptionList != null) {
            // The quick buttons stay visible only while this panel sits on top of the tool stack,
            // and INVISIBLE keeps their layout space.
            quickOptionList.setVisibility(uiStateMenu.getActivePanel() == this ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @OnEvent({"HistoryState.UNDO", "HistoryState.REDO", "HistoryState.HISTORY_CREATED"})
    protected final void onHistoryChanged(HistoryState history) {
        if (quickOptionItems != null) {
            // Every ToggleOption is redrawn, but only ids 1 and 2 have their enabled state
            // recomputed here.
            for (OptionItem optionItem : (ArrayList<OptionItem>) quickOptionItems) {
                if (optionItem instanceof ToggleOption) {
                    ToggleOption optionItemButton = (ToggleOption) optionItem;
                    // item ids 1 and 2 are the redo and undo buttons
                    if (optionItemButton.getId() == 1 ||
                            optionItemButton.getId() == 2) {
                        // For example, right after a new history entry is created, redo (id 1)
                        // turns disabled because nothing lies ahead, while undo (id 2) turns
                        // enabled.
                        optionItemButton.setEnabled(
                                ((optionItemButton.getId() == 1) && history.canStepForward(1))
                                        ||
                                        ((optionItemButton.getId() == 2) && history.canStepBackward(1))
                        );
                    }
                    quickAdapter.invalidateItem(optionItem);
                }
            }
        }
    }

    @OnEvent({"LayerListSettings.LAYER_LIST", "LayerListSettings.SELECTED_LAYER"})
    protected final void onLayerListChanged() {
        if (quickOptionItems != null) {
            for (OptionItem optionItem : (ArrayList<OptionItem>) quickOptionItems) {
                if (optionItem instanceof ToggleOption) {
                    ToggleOption optionItemButton = (ToggleOption) optionItem;
                    if (optionItemButton.getId() == 0) {
                        // Bring-to-front is disabled once the selected layer is already the top
                        // layer.
                        optionItemButton.setEnabled(!layerListSettings
                                .isTopLayer(layerListSettings.getSelectedLayer()));
                    }
                    quickAdapter.invalidateItem(optionItem);
                }
            }
        }
    }

    @OnEvent(value = {"HistoryState.REDO", "HistoryState.UNDO"}, doInitCall = false)
    protected final void updateSeekBar() {
        if (seekBar != null) {
            float newSeekBarValue = Float.POSITIVE_INFINITY;

            switch (seekBarMode) {
                case WIDTH:
                    if (frameSettings != null) {
                        newSeekBarValue = frameSettings.getFrameScale2();
                    }
                    break;
                case OPACITY:
                    if (frameSettings != null) {
                        newSeekBarValue = frameSettings.getFrameOpacity2();
                    }
                    break;
                case NONE:
                    // NONE uses 0 only as a placeholder value for the hide animation.
                    newSeekBarValue = 0;
                    break;
                default:
                    throw new RuntimeException("Unhandled SeekBar mode");
            }

            boolean show = seekBarMode != FrameOptionsSeekBarMode.NONE;

            // A running animation is cancelled first, so two animators never fight over the same
            // slider properties.
            if (seekAnimator != null) {
                seekAnimator.cancel();
                seekAnimator = null;
            }
            AnimatorSet animatorSet = new AnimatorSet();

            final float finalNewSeekBarValue = newSeekBarValue;
            // Range and value are animated only while the slider is already showing and differs by
            // more than 0.1. For example, switching from width to opacity with different bounds
            // tweens min, max and value together. From a hidden slider, the else branch snaps the
            // values and only fades the slider in.
            if (show && seekBar.getAlpha() > 0.01f && (
                    Math.abs(seekBar.getValue() - newSeekBarValue) > 0.1f ||
                            Math.abs(seekBar.getMinValue() - seekBarMode.min) > 0.1f ||
                            Math.abs(seekBar.getMaxValue() - seekBarMode.max) > 0.1f
            )) {
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(seekBar, "min", seekBar.getMinValue(), seekBarMode.min),
                        ObjectAnimator.ofFloat(seekBar, "max", seekBar.getMaxValue(), seekBarMode.max),

                        ObjectAnimator.ofFloat(seekBar, "value", seekBar.getValue(), newSeekBarValue),
                        ObjectAnimator.ofFloat(seekBar, "alpha", seekBar.getAlpha(), show ? 1.0f : 0),
                        ObjectAnimator.ofFloat(seekBar, "translationY", seekBar.getTranslationY(), show ? 0 : seekBar.getHeight()),
                        ObjectAnimator.ofFloat(quickOptionList, "translationY", seekBar.getTranslationY(), show ? 0 : seekBar.getHeight())
                );
            } else {
                if (seekBarMode != FrameOptionsSeekBarMode.NONE) {
                    seekBar.setMinValue(seekBarMode.min);
                    seekBar.setMaxValue(seekBarMode.max);
                    seekBar.setValue(newSeekBarValue);
                }
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(seekBar, "alpha", seekBar.getAlpha(), show ? 1.0f : 0),
                        ObjectAnimator.ofFloat(seekBar, "translationY", seekBar.getTranslationY(), show ? 0 : seekBar.getHeight()),
                        ObjectAnimator.ofFloat(quickOptionList, "translationY", seekBar.getTranslationY(), show ? 0 : seekBar.getHeight())
                );
            }

            animatorSet.addListener(new Animator.AnimatorListener() {
                // Set when a newer updateSeekBar call cancels this animation, so the stale end
                // handler does not overwrite the slider's visibility or value.
                boolean cancel = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancel) {
                        // Once the slider has faded fully out it becomes INVISIBLE, and the final
                        // value is set again in case the tween stopped short of it.
                        seekBar.setVisibility(seekBar.getAlpha() == 0.0f ? View.INVISIBLE : View.VISIBLE);
                        seekBar.setValue(finalNewSeekBarValue);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    seekBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancel = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.setDuration(300);
            seekAnimator = animatorSet;

            animatorSet.start();

            if (show) {
                int[] location = new int[2];
                seekBar.getLocationOnScreen(location);
                // Subtracting the current translation gives the slider's resting top on screen,
                // even mid-slide. That position is passed as the overlap limit, and -1 is passed
                // once the slider hides.
                updateStageOverlapping((int) (location[1] - seekBar.getTranslationY()));
            } else {
                updateStageOverlapping(-1);
            }
        }
    }

    @Override
    protected final int onBeforeDetach(@NonNull View view, boolean isOnScreen) {
        // Undoes the setActive(true) from onAttached before the base class detaches the view.
        frameSettings.setActive(false);
        return super.onBeforeDetach(view, isOnScreen);
    }

    @Override
    protected final void onDetached() {

    }

    @Override
    public final void onItemClick(ly.img.android.pesdk.ui.adapter.DataSourceInterface item) {
        final OptionItem optionItem = (OptionItem) item;
        // item ids: 0 layer, 1 redo, 2 undo, 3 width, 4 opacity, 5 replacement
        switch (optionItem.getId()) {
            case 0:
                ((LayerListSettings) frameSettings.obtainState(LayerListSettings.class)).bringLayerToFront(this.frameSettings);
                break;
            case 1:
                redoLocalState();
                break;
            case 2:
                undoLocalState();
                break;
            case 5:
                getStateHandler().o(UiStateMenu.class).switchToTool("imgly_tool_frame_replacement");

                // Both branches yield NONE, so opening the replacement tool always hides the
                // slider.
                seekBarMode = seekBarMode == FrameOptionsSeekBarMode.NONE ?
                        FrameOptionsSeekBarMode.NONE :
                        FrameOptionsSeekBarMode.NONE;
                updateSeekBar();
                break;
            case 3:
                // Clicking width again turns the slider off, and clicking it while in another mode
                // switches the slider to width.
                seekBarMode = seekBarMode == FrameOptionsSeekBarMode.WIDTH ?
                        FrameOptionsSeekBarMode.NONE :
                        FrameOptionsSeekBarMode.WIDTH;
                updateSeekBar();

                float sourceValue = frameSettings.getFrameConfig().getScale();
                // A positive scale from the frame config becomes the slider's center mark, and any
                // other value removes the mark.
                seekBar.setCenterValue(sourceValue > 0 ? sourceValue : null);
                break;
            case 4:
                // Works like the width toggle, but opacity has no center mark, so it is cleared.
                seekBarMode = seekBarMode == FrameOptionsSeekBarMode.OPACITY ?
                        FrameOptionsSeekBarMode.NONE :
                        FrameOptionsSeekBarMode.OPACITY;
                updateSeekBar();

                seekBar.setCenterValue(null);
                break;
        }
    }
}
