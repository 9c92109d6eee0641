/*
 * Lets the user choose a focus mode from a list and set its intensity with a slider, both stored
 * in FocusSettings. Attaching marks FocusSettings active and restores the stored mode and
 * intensity. onBeforeDetach marks it inactive again before the base detach runs. setSliderVisible
 * hides the slider for MODE.NO_FOCUS and shows it for any other mode. Each time, it reports the
 * slider's resting screen position through updateStageOverlapping, or -1 when hidden.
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

import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigFocus;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;

/**
 * This Panel is used for the focus tool.
 */

public class FocusToolPanel extends AbstractToolPanel implements SeekSlider.SeekSliderListener, ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener {

    private HorizontalListView optionList;
    /**
     * Dereferenced without a null check everywhere except onDetached, so the layout must contain a
     * seekBar view.
     */
    private SeekSlider seekSlider;
    private FocusSettings focusSettings;
    private UiConfigFocus uiConfigFocus;

    @Keep
    public FocusToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        focusSettings = stateHandler.o(FocusSettings.class);
        uiConfigFocus = stateHandler.o(UiConfigFocus.class);
    }

    /**
     * Stores the intensity and then calls firePreviewDirty() on the layer list after each slider change.
     */
    @Override
    public final void onValueChanged(SeekSlider seekSlider, float value) {
        focusSettings.setIntensity(value);
        focusSettings.getLayerList().firePreviewDirty();
    }

    @Override
    public final void onSliderChanged(SeekSlider seekSlider) {

    }

    @NonNull
    @Override
    protected final Animator createExitAnimator(@NonNull View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0, optionList.getHeight())
        );
        animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(view));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @NonNull
    @Override
    protected final Animator createShowAnimator(@NonNull View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1f),
                ObjectAnimator.ofFloat(view, "translationY", optionList.getHeight(), 0)
        );
        animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(view));
        String rootToolId = getStateHandler().o(UiStateMenu.class).getRootToolIdOrDefault();
        // A duration of 0 makes the panel appear at once when the menu's root tool is the focus
        // tool; otherwise it animates over 300 ms.
        animatorSet.setDuration("imgly_tool_focus".equals(rootToolId) ? 0 : 300);
        return animatorSet;
    }


    @Nullable
    @Override
    protected final Class<? extends Settings<?>>[] getHistorySettings() {
        return new Class[]{FocusSettings.class};
    }
    @Override
    protected final int getLayoutResource() {
        return R.layout.imgly_panel_tool_focus;
    }

    @Override
    protected final void onAttached(Context context, @NonNull View view) {
        super.onAttached(context, view);

        // Activated on attach and paired with setActive(false) in onBeforeDetach.
        focusSettings.setActive(true);

        seekSlider = view.findViewById(R.id.seekBar);

        if (focusSettings.getFocusMode() == FocusSettings.MODE.NO_FOCUS) {
            // For NO_FOCUS the slider starts invisible. Its offset is set in a posted Runnable so
            // that getHeight is read after layout, since the height can still be 0 while the view
            // is being attached.
            seekSlider.setAlpha(0);
            seekSlider.post(new Runnable() {
                @Override
                public final void run() {
                    seekSlider.setTranslationY(seekSlider.getHeight());
                }
            });
        }


        // Intensity stays in the range 0 to 1, and the stored value is restored before the
        // listener is set.
        seekSlider.setMinValue(0);
        seekSlider.setMaxValue(1);
        seekSlider.setValue(focusSettings.getIntensity());
        seekSlider.setListener(this);
        optionList = view.findViewById(R.id.optionList);

        ly.img.android.pesdk.ui.adapter.DataSourceListAdapter adapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
        ArrayList<ly.img.android.pesdk.ui.panels.item.FocusModeItem> list = uiConfigFocus.getFocusModeList();

        ly.img.android.pesdk.ui.panels.item.FocusModeItem selected = null;


        // There is no break, so if several items share the current mode the last one is selected;
        // with no match the selection stays null.
        for (ly.img.android.pesdk.ui.panels.item.FocusModeItem item : list) {
            if (item.getFocusMode() == focusSettings.getFocusMode()) {
                selected = item;
            }
        }

        adapter.setData(list);
        adapter.setOnItemClickListener(this);
        adapter.setSelection(selected);

        optionList.setItemAdapter(adapter);

        // Passing first = true delays the slider animation by 300 ms, the length of the panel's
        // own show animation when that is not instant.
        setSliderVisible(FocusSettings.MODE.NO_FOCUS != focusSettings.getFocusMode(), true);

    }


    @Override
    protected final int onBeforeDetach(@NonNull View view, boolean backPressed) {
        // Deactivating before calling the base keeps FocusSettings active only between attach and
        // detach.
        focusSettings.setActive(false);
        return super.onBeforeDetach(view, backPressed);
    }

    @Override
    protected final void onDetached() {
        // Removing the listener stops later slider changes from writing intensity into
        // FocusSettings.
        if (seekSlider != null) {
            seekSlider.setListener(null);
        }
    }


    @Override
    public final void onItemClick(@NonNull ly.img.android.pesdk.ui.adapter.DataSourceInterface item) {
        ly.img.android.pesdk.ui.panels.item.FocusModeItem focusItem = (ly.img.android.pesdk.ui.panels.item.FocusModeItem) item;

        // The mode is written first and then read back from FocusSettings to decide slider
        // visibility.
        focusSettings.setFocusMode(focusItem.getFocusMode());

        setSliderVisible(focusSettings.getFocusMode() != FocusSettings.MODE.NO_FOCUS, false);
    }

    protected final void setSliderVisible(boolean visible, boolean first) {
        final AnimatorSet animation = new AnimatorSet();
        // Both animations start from the slider's current alpha and offset. Hidden means fully
        // transparent and shifted down by the slider's own height.
        animation.playTogether(
                ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), visible ? 1f : 0f),
                ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(), visible ? 0 : seekSlider.getHeight())
        );


        if (visible) {
            int[] temp = new int[2];
            seekSlider.getLocationOnScreen(temp);

            // Subtracting translationY gives the slider's resting top. Example: a screen top of
            // 1800 with translationY 150 gives y = 1650, and hiding reports -1 instead.
            int y = (int) (temp[1] - seekSlider.getTranslationY());
            updateStageOverlapping(y);
        } else {
            updateStageOverlapping(-1);
        }

        animation.addListener(
                new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(seekSlider)
        );
        // The delay applies only to the call made from onAttached; clicks animate at once, and
        // both cases last 300 ms.
        if (first) {
            animation.setStartDelay(300);
        }
        animation.setDuration(300);
        animation.start();
    }

}
