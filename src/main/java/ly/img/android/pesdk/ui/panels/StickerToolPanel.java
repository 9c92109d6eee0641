/*
 * Shows the sticker categories of the UI config in a horizontal list, and turns a click into
 * either a deeper list or a new sticker layer. onAttached must run first, because it creates the
 * adapter that onItemClick and refreshStickerList use; refreshStickerList does nothing while the
 * adapter is still null. A click on a category swaps the adapter's data for that category's items,
 * so the list drills down in place. A click on a sticker resolves the item's id to an
 * ImageStickerAsset through the config. applyAsset then creates a sticker layer, adds it to the
 * layer list settings, selects it and saves the end state.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.att.personalcloud.R;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

/**
 * Panel of the sticker tool: the sticker categories of the UI config in a list; a category opens
 * its stickers, and a sticker is added to the image as a new sticker layer.
 */
public class StickerToolPanel extends AbstractToolPanel implements ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener {

    /** Picks an image from the gallery, to be added as a custom sticker. */
    public static final Intent GALLERY_INTENT = new Intent(Intent.ACTION_PICK).setType("image/*");

    private final UiConfigSticker uiConfigSticker;
    private final LayerListSettings layerListSettings;

    /**
     * Created in onAttached and null until then, which is why refreshStickerList checks it before
     * use.
     */
    private ly.img.android.pesdk.ui.adapter.DataSourceListAdapter adapter;

    @Keep
    public StickerToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        // Both state models are read once here and kept for the panel's lifetime.
        uiConfigSticker = stateHandler.getStateModel(UiConfigSticker.class);
        layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
    }

    @Override
    public final Feature feature() {
        return Feature.STICKER;
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.imgly_panel_tool_sticker;
    }

    @Override
    protected final void onAttached(Context context, @NonNull View view) {
        super.onAttached(context, view);
        HorizontalListView optionList = view.findViewById(R.id.optionList);
        adapter = new ly.img.android.pesdk.ui.adapter.DataSourceListAdapter();
        // The list starts at the top level, showing the categories; onItemClick may later replace
        // this data.
        adapter.setData(uiConfigSticker.getStickerListsValue());
        adapter.setOnItemClickListener(this);
        optionList.setItemAdapter(adapter);
    }

    @Override
    public final void onItemClick(@NonNull ly.img.android.pesdk.ui.adapter.DataSourceInterface entity) {
        if (entity instanceof StickerCategoryItem) {
            // The same adapter is reused, so the list now shows the category's stickers in place
            // of the categories.
            adapter.setData(((StickerCategoryItem) entity).getItems());
        } else if (entity instanceof AbstractIdItem) {
            ImageStickerAsset asset = getConfig().findAsset(ImageStickerAsset.class, ((AbstractIdItem) entity).getId());
            // An id with no matching sticker asset is ignored, and the click does nothing.
            if (asset != null) {
                applyAsset(asset);
            }
        }
    }

    /** Shows the sticker lists again, e.g. with custom stickers added while the panel was paused. */
    final void refreshStickerList() {
        if (adapter != null) {
            // This resets the list to the top-level lists, so a panel that was showing one
            // category's stickers returns to the categories.
            adapter.setData(uiConfigSticker.getStickerListsValue());
        }
    }

    /** Adds the sticker to the image as a new, selected sticker layer. */
    final void applyAsset(ImageStickerAsset asset) {
        // The one-element array passes a single null constructor argument to the new settings
        // model.
        ImageStickerLayerSettings layer = getStateHandler().createSettingsModel(ImageStickerLayerSettings.class, new Object[]{null});
        layer.setStickerSourceAsync(asset);
        layerListSettings.addLayer(layer);
        // The layer is added before it is selected, so the new layer becomes the selected one.
        layerListSettings.setSelectedLayer(layer);
        // The state is saved after both the add and the select, so the saved state holds both.
        saveEndState();
    }

    @NonNull
    @Override
    protected final Animator createShowAnimator(@NonNull View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The view fades in while sliding up from one view height below its place, over 300 ms.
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
        // This reverses the show animation: the view fades out while sliding down by its own
        // height.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight())
        );
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    protected final void onDetached() {
    }
}
