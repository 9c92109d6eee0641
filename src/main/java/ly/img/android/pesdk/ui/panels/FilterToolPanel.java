/*
 * Lets the user pick a filter from a horizontal list and set its intensity with a slider, writing
 * both into FilterSettings. On attach, the list selection and slider value are restored from the
 * filter and intensity already stored there. After that, onItemClick stores each new filter and
 * onValueChanged stores each slider value. The slider is shown only for filters implementing
 * FilterBase.FilterMarker. While it is visible, the panel reports the slider's resting screen
 * position through updateStageOverlapping, and it reports -1 once the slider is hidden.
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

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;

/**
 * This panel used to select an image / movie filter and set its intensity
 */
public class FilterToolPanel extends AbstractToolPanel implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener, SeekSlider.SeekSliderListener {
    /**
     * Nullable because findViewById gives null when the layout has no seekBar view; each use below
     * is guarded by a null check.
     */
    @Nullable private SeekSlider seekSlider;
    private HorizontalListView optionList;
    /**
     * Holds the selected filter and its intensity; it is read on attach and written on every list
     * click and slider move.
     */
    private FilterSettings filterSettings;
    private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter adapter;
    private AssetConfig assetConfig;

    @Keep
    public FilterToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        filterSettings = stateHandler.o(FilterSettings.class);
        assetConfig = stateHandler.o(AssetConfig.class);
    }

    @Override
    public final void onValueChanged(SeekSlider seekSlider, float value) {
        // Each slider move is written straight through as the intensity, and onSliderChanged adds
        // nothing to it.
        filterSettings.setIntensity(value);
    }

    @Override
    public final void onSliderChanged(SeekSlider seekSlider) {

    }

    @NonNull
    @Override
    protected final Animator createExitAnimator(@NonNull View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Fades the panel out over 300 ms while sliding it down by an offset equal to the option
        // list's height.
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
        // A duration of 0 makes the panel appear at once when the menu's root tool is the filter
        // tool; otherwise it fades and slides up over 300 ms.
        animatorSet.setDuration("imgly_tool_filter".equals(rootToolId) ? 0 : 300);
        return animatorSet;
    }


    @Nullable
    @Override
    protected final Class<? extends Settings<?>>[] getHistorySettings() {
        // FilterSettings is the only settings class this panel reports to the base class for
        // history.
        return new Class[]{FilterSettings.class};
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.imgly_panel_tool_filter;
    }

    @Override
    protected final void onAttached(Context context, @NonNull View view) {
        super.onAttached(context, view);
        seekSlider = view.findViewById(R.id.seekBar);
        optionList = view.findViewById(R.id.optionList);


        UiConfigFilter config = getStateHandler().o(UiConfigFilter.class);
        DataSourceIdItemList<AbstractIdItem> items = config.getItems();



        adapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
        adapter.setData(items);
        adapter.setOnItemClickListener(this);

        // The list selection is restored from the filter already in FilterSettings.
        ly.img.android.pesdk.backend.filter.FilterBase currentFilter = filterSettings.getFilter();
        AbstractIdItem currentFilterItem = items.findById(currentFilter.getId());
        // The item is selected twice: silently before the adapter is handed to the list, then with
        // invalidation afterwards, before the list scrolls to it.
        adapter.setSelectionSilent(currentFilterItem);

        optionList.setItemAdapter(adapter);
        adapter.setSelectionAndInvalidate(currentFilterItem);
        optionList.scrollToItem(currentFilterItem);

        if (seekSlider != null) {
            // The range starts at 0 and the stored intensity is restored. The slider starts
            // shifted down by its height and is opaque only when the stored filter implements
            // FilterMarker, so any other filter opens with the slider invisible.
            seekSlider.setRangeStart(0);
            seekSlider.setValue(filterSettings.getIntensity());
            seekSlider.setListener(this);
            seekSlider.setTranslationY(seekSlider.getHeight());
            seekSlider.setAlpha(currentFilter instanceof ly.img.android.pesdk.backend.filter.FilterBase.FilterMarker ? 1f : 0f);
        }
    }

    @Override
    protected final void onDetached() {

    }

    @Override
    public final void onItemClick(@Nullable ly.img.android.pesdk.ui.adapter.DataSourceInterface item) {
        // A null item or any item that is not a FilterItem fails the instanceof test, and the
        // click is ignored.
        AbstractIdItem abstractFilterItem = (AbstractIdItem) item;
        if (abstractFilterItem instanceof ly.img.android.pesdk.ui.panels.item.FilterItem) {
            ly.img.android.pesdk.backend.filter.FilterBase filter = abstractFilterItem.l(assetConfig.getOrCreateLink(ly.img.android.pesdk.backend.filter.FilterBase.class));
            // A null filter from the item and asset link leaves every setting and the slider
            // unchanged.
            if (filter != null) {
                final ly.img.android.pesdk.backend.filter.FilterBase currentFilter = filterSettings.getFilter();

                // The chosen filter's opacity becomes the new intensity. Example: current opacity
                // 1.0 and chosen 0.6 gives intensity 0.6, and the slider value animates from where
                // it is to 0.6 while its neutral start point animates to the chosen filter's
                // default value.
                final float startValue = filter.getOpacity();

                if (seekSlider != null) {
                    seekSlider.setCenterValue(startValue);

                    if (startValue != currentFilter.getOpacity()) {
                        seekSlider.setCenterValue(startValue);
                        filterSettings.setIntensity(startValue);
                        final float defaultValue = filter.getDefaultValue();

                        if (seekSlider != null) {
                            final AnimatorSet animation = new AnimatorSet();
                            animation.playTogether(
                                    ObjectAnimator.ofFloat(seekSlider, "neutralStartPoint", seekSlider.getNeutralStartPoint(), defaultValue),
                                    ObjectAnimator.ofFloat(seekSlider, "value", seekSlider.getValue(), startValue)
                            );
                            animation.start();
                        }
                    } else {
                        // With equal opacity the value and intensity stay as they are, and only
                        // the neutral start point jumps to the new filter's default, without
                        // animation.
                        seekSlider.setNeutralStartPoint(filter.getDefaultValue());
                    }
                }

                // The filter is stored after its intensity has already been written above.
                filterSettings.setFilter(filter);
                optionList.scrollToEntity(abstractFilterItem);
                // Visibility follows whether the newly chosen filter implements FilterMarker, not
                // the previous one.
                boolean visible = filter instanceof ly.img.android.pesdk.backend.filter.FilterBase.FilterMarker;

                if (seekSlider != null) {
                    final AnimatorSet animation = new AnimatorSet();
                    // Both animations start from the slider's current alpha and offset, so a click
                    // during a running animation continues from there. Hidden means fully
                    // transparent and shifted down by the slider's own height.
                    animation.playTogether(
                            ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.getAlpha(), visible ? 1f : 0f),
                            ObjectAnimator.ofFloat(seekSlider, "translationY", seekSlider.getTranslationY(), visible ? 0 : seekSlider.getHeight())
                    );
                    if (visible) {
                        int[] temp = new int[2];
                        seekSlider.getLocationOnScreen(temp);

                        // Subtracting translationY gives the slider's top as if it were at rest.
                        // Example: a screen top of 1500 with translationY 120 gives y = 1380.
                        int y = (int) (temp[1] - seekSlider.getTranslationY());
                        updateStageOverlapping(y);
                    } else {
                        updateStageOverlapping(-1);
                    }

                    animation.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(seekSlider));
                    animation.start();
                }
            }
        }
    }
}
