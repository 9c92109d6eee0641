/*
 * Shows a list of frames filtered against the current crop aspect and stores the chosen frame in
 * FrameSettings. The source list from UiConfigFrame is wrapped in a FilteredDataSourceIdItemList,
 * whose predicate checks each item's FrameAsset against the aspect field. The aspect is therefore
 * stored before the predicate is installed, both in onAttached and when the
 * TransformSettings.ASPECT event arrives. A click stores the frame and, only if no frame was set
 * at attach time, also its scale. Detaching with the none frame selected deactivates
 * FrameSettings.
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
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;
import ly.img.android.pesdk.ui.utils.FilteredDataSourceIdItemList;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

/**
 * The Panel to select the boundary around a photo.
 */
public class FrameToolPanel extends AbstractToolPanel implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener {
    private FrameSettings frameSettings;
    private AssetConfig assetConfig;
    /**
     * Link through which each FrameItem is resolved to its FrameAsset inside both predicate
     * methods.
     */
    private ly.img.android.pesdk.linker.AssetLink<ly.img.android.pesdk.backend.model.config.FrameAsset> assetLinker;
    private UiConfigFrame uiConfigFrame;
    /**
     * Crop aspect read by the predicates; it is set in onAttached and again on every aspect event.
     */
    private ly.img.android.pesdk.backend.model.config.CropConfig aspect;
    @Nullable
    private HorizontalListView optionList;
    /**
     * True when a frame other than the none frame was set at attach time; onItemClick reads it but
     * never updates it.
     */
    private boolean hasFrame = false;
    /**
     * Created with the panel, so onAspectChange can install a new predicate on it; onAttached
     * gives it its source list.
     */
    private FilteredDataSourceIdItemList<ly.img.android.pesdk.ui.panels.item.FrameItem> filteredItems = new FilteredDataSourceIdItemList<ly.img.android.pesdk.ui.panels.item.FrameItem>();

    @Keep
    public FrameToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        frameSettings = stateHandler.o(FrameSettings.class);
        assetConfig = stateHandler.o(AssetConfig.class);
        assetLinker = assetConfig.getOrCreateLink(ly.img.android.pesdk.backend.model.config.FrameAsset.class);
        uiConfigFrame = stateHandler.o(UiConfigFrame.class);
    }

    /**
     * An item is hidden when hasNoSource(), hasFrame(), matchesRatio(aspect) or isUnlimited() is true for its frame; the same check is
     * used by isFrameUnavailable.
     */
    public static boolean isFrameExcluded(FrameToolPanel frameToolPanel, ly.img.android.pesdk.ui.panels.item.FrameItem item) {
        ly.img.android.pesdk.backend.model.config.FrameAsset linkFrame = item.l(frameToolPanel.assetLinker);
        return linkFrame.hasNoSource()
                || linkFrame.hasFrame() ||
                linkFrame.matchesRatio(frameToolPanel.aspect)
                || linkFrame.isUnlimited();

    }

    /**
     * Returns true under the same four conditions as isFrameExcluded; onAttached installs this one
     * as the predicate and onAspectChange the other.
     */
    public static boolean isFrameUnavailable(FrameToolPanel frameToolPanel, ly.img.android.pesdk.ui.panels.item.FrameItem item) {
        ly.img.android.pesdk.backend.model.config.FrameAsset linkFrame = item.l(frameToolPanel.assetLinker);
        return linkFrame.hasNoSource()
                || linkFrame.hasFrame() ||
                linkFrame.matchesRatio(frameToolPanel.aspect)
                || linkFrame.isUnlimited();
    }

    @NonNull
    @Override
    protected final Animator createExitAnimator(@NonNull View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0, optionList != null ? optionList.getHeight() : 0f)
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
                ObjectAnimator.ofFloat(view, "translationY", optionList != null ? optionList.getHeight() : 0f, 0)
        );
        animatorSet.addListener(new ly.img.android.pesdk.utils.SetHardwareAnimatedViews(view));
        // Unlike the show animators of the filter and focus panels, this duration is always 300
        // ms, whatever the root tool.
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    protected final int getHistoryLevel() {
        return 1;
    }

    @Nullable
    @Override
    protected final Class<? extends Settings<?>>[] getHistorySettings() {
        // FrameSettings and LayerListSettings are both reported as history settings, together with
        // the history level 1 above.
        return new Class[]{FrameSettings.class, LayerListSettings.class};
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.imgly_panel_tool_frame;
    }

    @OnEvent("TransformSettings.ASPECT")
    protected void onAspectChange(TransformSettings transformSettings) {
        // The aspect must be stored before the predicate is set, because the predicate reads it
        // for every item.
        aspect = transformSettings.getCurrentAspect();
        filteredItems.setFilter(item -> isFrameExcluded(this, item));
    }

    @Override
    protected final void onAttached(Context context, @NonNull View view) {
        super.onAttached(context, view);

        optionList = view.findViewById(R.id.optionList);

        TransformSettings transformSettings = getStateHandler().o(TransformSettings.class);
        // Read before setFilter below for the same reason: the predicate uses this aspect for each
        // item.
        aspect = transformSettings.getCurrentAspect();

        DataSourceIdItemList<ly.img.android.pesdk.ui.panels.item.FrameItem> list = uiConfigFrame.getFrameList();


        filteredItems.setSource(list);

        filteredItems.setFilter(item -> isFrameUnavailable(this, item));

        final ly.img.android.pesdk.ui.adapter.DataSourceListAdapter adapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
        adapter.setData(filteredItems);
        // The current frame config is looked up by id within the filtered list, not the full
        // source list.
        adapter.setSelection(filteredItems.findById(frameSettings.getFrameConfig().getId()));
        adapter.setOnItemClickListener(this);
        if (optionList != null) {
            optionList.setItemAdapter(adapter);
        }

        // Example: attaching with the none frame gives hasFrame = false; attaching with any other
        // frame id gives true.
        hasFrame = !"imgly_frame_none".equals(frameSettings.getFrameConfig().getId());
    }

    @Override
    public final void onDetach() {

        // Leaving with the none frame selected deactivates FrameSettings; any other frame leaves
        // its active state unchanged.
        if ("imgly_frame_none".equals(frameSettings.getFrameConfig().getId())) {
            frameSettings.setActive(false);
        }
    }

    @Override
    protected final void onDetached() {

    }

    @Override
    public final void onItemClick(ly.img.android.pesdk.ui.adapter.DataSourceInterface item) {
        ly.img.android.pesdk.backend.model.config.FrameAsset frame = ((ly.img.android.pesdk.ui.panels.item.FrameItem) item).l(assetConfig.getOrCreateLink(ly.img.android.pesdk.backend.model.config.FrameAsset.class));
        frameSettings.setFrameConfig(frame);
        // Example: attached with the none frame, hasFrame is false, so every click during this
        // attach copies the chosen asset's scale. Attached with a real frame, the existing scale
        // is kept while switching frames.
        if (!hasFrame) {
            frameSettings.setFrameScale(frame.getScale());
        }
    }
}
