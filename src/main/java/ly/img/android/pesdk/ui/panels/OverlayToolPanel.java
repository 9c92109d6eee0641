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

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.config.OverlayAsset;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.DelayedUpdater;

/**
 * Panel of the overlay tool: the overlays of the UI config in a list, the chosen one set on the
 * overlay settings, its intensity on a slider.
 */
public class OverlayToolPanel extends AbstractToolPanel implements SeekSlider.SeekSliderListener {

    private final OverlaySettings overlaySettings;
    private final UiConfigOverlay uiConfigOverlay;

    private HorizontalListView optionList;
    private SeekSlider seekSlider;
    private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter adapter;

    /** Brings the list and the slider in line with the settings a while after a touch. */
    private final DelayedUpdater<Enum> updater = new DelayedUpdater<>(null);

    @Keep
    public OverlayToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        overlaySettings = stateHandler.getStateModel(OverlaySettings.class);
        uiConfigOverlay = stateHandler.getStateModel(UiConfigOverlay.class);
    }

    @Override
    public final Feature feature() {
        return Feature.OVERLAY;
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.imgly_panel_tool_overlay;
    }

    @Nullable
    @Override
    protected final Class<? extends Settings<?>>[] getHistorySettings() {
        return new Class[]{OverlaySettings.class};
    }

    @Override
    protected final void onAttached(Context context, @NonNull View view) {
        super.onAttached(context, view);
        updater.setListener(new OverlayEnumListener(this));
        seekSlider = view.findViewById(R.id.seekBar);
        seekSlider.setMinValue(0);
        seekSlider.setMaxValue(1);
        seekSlider.setValue(overlaySettings.getOverlayIntensity2());
        seekSlider.setListener(this);
        seekSlider.setOnTouchListener(new OverlayTouchListener(this));

        optionList = view.findViewById(R.id.optionList);
        adapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
        adapter.setData(uiConfigOverlay.getItems());
        adapter.setOnItemClickListener(new ToolPanelItemListener(this));
        adapter.setSelection(uiConfigOverlay.getItems().findById(overlaySettings.getOverlayAsset2().getId()));
        optionList.setItemAdapter(adapter);
    }

    /** Shows the overlay and intensity the settings hold. */
    @Override
    public final void refresh() {
        if (adapter != null) {
            adapter.setSelection(uiConfigOverlay.getItems().findById(overlaySettings.getOverlayAsset2().getId()));
            seekSlider.setValue(overlaySettings.getOverlayIntensity2());
        }
    }

    @Override
    public final void onValueChanged(SeekSlider slider, float value) {
        overlaySettings.setOverlayIntensity(value);
    }

    /** A click on an overlay of the list sets it. */
    static void selectOverlay(OverlayToolPanel panel, AbstractIdItem item) {
        OverlayAsset asset = panel.getConfig().requireAsset(OverlayAsset.class, item.getId());
        panel.overlaySettings.setOverlayAsset(asset);
        panel.saveLocalState();
    }

    /** A touch on the slider: the panel is brought in line once the touches have settled. */
    static void handleTouch(OverlayToolPanel panel) {
        panel.updater.scheduleUpdate(ANIMATION_DELAY);
    }

    static void onDelayedUpdate(OverlayToolPanel panel) {
        panel.refresh();
    }

    /** Delay of the update after a touch, as long as a panel animation. */
    private static final long ANIMATION_DELAY = 300;

    @NonNull
    @Override
    protected final Animator createShowAnimator(@NonNull View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f)
        );
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @NonNull
    @Override
    protected final Animator createExitAnimator(@NonNull View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight())
        );
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    protected final void onDetached() {
        // Slider moves after detaching no longer reach the settings.
        if (seekSlider != null) {
            seekSlider.setListener(null);
        }
        updater.setListener(null);
    }
}
