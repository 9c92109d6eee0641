/*
 * Runs the brush tool panel. On attach it makes the brush settings the layer list's selected layer
 * and builds a fresh option list of colour, undo and redo, whose clicks come back to onItemClick.
 * The update methods test the adapter, the attach state or the active panel, so calls made before
 * the list exists, or while the panel is not in front, change nothing. Undo, redo and saves use
 * history level 1 over BrushSettings and LayerListSettings.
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

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * Panel of the brush tool: the user paints on the brush layer while it is open. Its option list
 * opens the brush colour panel and holds undo and redo.
 */
public class BrushToolPanel extends AbstractToolPanel implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener {

    /** Option ids: 0 undo, 1 redo (as the other panels number them), 2 the brush colour. */
    private static final int OPTION_UNDO = 0;
    /**
     * These are ids, not list positions: the colour option has id 2 but is added first, so
     * onItemClick routes clicks by id.
     */
    private static final int OPTION_REDO = 1;
    private static final int OPTION_COLOR = 2;

    /**
     * Both are fetched once in the constructor; onLayerOrderChange compares the brush settings by
     * identity with the layer list's selected layer.
     */
    private final BrushSettings brushSettings;
    private final LayerListSettings layerListSettings;

    /** The option list; hidden once the exit animation ends. */
    View optionListView;

    /**
     * Null until onAttached; updateColorItem and onHistoryButtonStateChanged skip their work while
     * it is null.
     */
    private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter optionAdapter;
    private DataSourceArrayList<OptionItem> options;

    @Keep
    public BrushToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        brushSettings = stateHandler.getStateModel(BrushSettings.class);
        layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
    }

    @Override
    public final Feature feature() {
        return Feature.BRUSH;
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.imgly_panel_tool_brush;
    }

    @Override
    protected final int getHistoryLevel() {
        // The undo and redo buttons also test steps at level 1, matching this value.
        return 1;
    }

    @Nullable
    @Override
    protected final Class<? extends Settings<?>>[] getHistorySettings() {
        // A new array on each call, naming the settings classes this panel's local history uses.
        return new Class[]{BrushSettings.class, LayerListSettings.class};
    }

    @Override
    protected final void onAttached(Context context, @NonNull View view) {
        super.onAttached(context, view);
        // Painting goes to the brush layer (one of the layer list's own layers) while this panel
        // is open.
        layerListSettings.setSelectedLayer(brushSettings);

        HorizontalListView optionList = view.findViewById(R.id.optionList);
        optionListView = optionList;
        // Rebuilt on each attach. The colour entry is a plain OptionItem with no icon, so the
        // ToggleOption loop in onHistoryButtonStateChanged passes over it.
        options = new DataSourceArrayList<>();
        options.add(new OptionItem(OPTION_COLOR, R.string.pesdk_brush_title_brushColor, null));
        options.add(new ToggleOption(OPTION_UNDO, R.string.pesdk_common_button_undo, R.drawable.imgly_icon_undo));
        options.add(new ToggleOption(OPTION_REDO, R.string.pesdk_common_button_redo, R.drawable.imgly_icon_redo));
        optionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
        optionAdapter.setData(options);
        optionAdapter.setOnItemClickListener(this);
        optionList.setItemAdapter(optionAdapter);
        // Must follow the adapter setup, since the method does nothing while optionAdapter is
        // null; this call gives the buttons their starting state.
        onHistoryButtonStateChanged(getHistoryState());
    }

    @Override
    public final void onItemClick(@NonNull ly.img.android.pesdk.ui.adapter.DataSourceInterface item) {
        // Every clicked item is cast to OptionItem; an unknown id falls to default and does
        // nothing.
        switch (((OptionItem) item).getId()) {
            case OPTION_UNDO:
                undoLocalState();
                break;
            case OPTION_REDO:
                redoLocalState();
                break;
            case OPTION_COLOR:
                getStateHandler().getStateModel(UiStateMenu.class).pushTool("imgly_tool_brush_color");
                break;
            default:
                break;
        }
    }

    /** Rebinds the colour option after the brush colour changed. */
    protected final void updateColorItem() {
        if (optionAdapter != null) {
            // Scans every option because no index is kept for the colour entry; only the entry
            // with id 2 is rebound.
            for (OptionItem option : options) {
                if (option.getId() == OPTION_COLOR) {
                    optionAdapter.invalidateItem(option);
                }
            }
        }
    }

    /** Enables undo and redo as far as this panel's history level allows. */
    protected final void onHistoryButtonStateChanged(HistoryState historyState) {
        if (optionAdapter != null) {
            for (OptionItem option : options) {
                if (option instanceof ToggleOption) {
                    ToggleOption toggle = (ToggleOption) option;
                    // Each toggle is tested against its own id, so undo gets canStepBackward(1)
                    // and redo gets canStepForward(1). For example, with one step behind and none
                    // ahead, undo is enabled and redo is disabled.
                    toggle.setEnabled((toggle.getId() == OPTION_REDO && historyState.canStepForward(1))
                            || (toggle.getId() == OPTION_UNDO && historyState.canStepBackward(1)));
                    optionAdapter.invalidateItem(toggle);
                }
            }
        }
    }

    /** When another layer got selected, the brush tool is left. */
    protected final void onLayerOrderChange() {
        // isAttached stops a detached panel from sending the menu back to the main menu.
        if (isAttached() && layerListSettings.getSelectedLayer() != brushSettings) {
            getStateHandler().getStateModel(UiStateMenu.class).openMainMenu();
        }
    }

    /** A finished stroke is one step of this panel's history. */
    protected final void saveHistoryOnTouchEnd(UiStateMenu uiStateMenu) {
        // Saves only when this panel is the active one, so touch ends while another panel is in
        // front add no step here.
        if (uiStateMenu.getActivePanel() == this) {
            saveLocalState();
        }
    }

    @NonNull
    @Override
    protected final Animator createShowAnimator(@NonNull View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Fades in while sliding up from one view height below; both parts run together over 300
        // ms.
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
        // The reverse of the show animation: fades out while sliding down by the view height.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight())
        );
        animatorSet.addListener(new BrushAnimationEndListener(this));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    protected final void onDetached() {
    }
}
