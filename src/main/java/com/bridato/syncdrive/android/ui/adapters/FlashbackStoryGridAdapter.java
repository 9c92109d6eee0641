/*
 * Grid adapter that shows flashback story items as thumbnails and turns taps into either opening
 * an item or toggling its selection. Each bound cell gets a click lambda and a
 * StoryLongClickListener, which call the static onItemClick and onItemLongClick. Both convert the
 * story item to a DescriptionItem through the StoryDescriptionItemMapper by media id. Outside
 * selection mode a tap opens the item through the cell renderer and item visitor, and a long press
 * starts selection mode. Inside selection mode a tap toggles selection through the fragment. The
 * items list is shared by binding, clicks and counting.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor;
import com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragment;
import com.bridato.syncdrive.android.ui.gui.views.ItemOpener;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.minonia.android.adapters.holders.DescriptionViewHolder;
import com.minonia.android.features.flashbacks.util.FlashbackItemHolder;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper;
import com.minonia.android.features.stories.model.StoryItemDescription;
import com.minonia.android.features.stories.visitor.impl.StoryVisitorImpl;
import com.minonia.mobilecomponents.android.common.ux.customViews.RoundedImageView;

import java.util.List;

final class FlashbackStoryGridAdapter extends RecyclerView.Adapter
        implements PagingDataListener<StoryItemDescription> {

    /**
     * Fills each holder from its story item during binding.
     */
    private final StoryVisitorImpl storyVisitor;
    /**
     * Created once in the constructor from the fragment and thumbnail repository; visitItem opens
     * items through it.
     */
    private final ItemOpener cellRenderer;

    private final FlashbackItemHolder flashbacksUtil;
    /**
     * Stored as given by the constructor; click positions index straight into it, so it must match
     * what the grid shows.
     */
    List<StoryItemDescription> items;
    FlashbacksFragment fragment;

    /**
     * Built with the fragment, -1 and this adapter; visitItem resets its search query before each
     * use.
     */
    DescriptionItemClickVisitor itemVisitor;
    protected LayoutInflater inflater;
    private final StoryDescriptionItemMapper storyDataSource;

    FlashbackStoryGridAdapter(StoryVisitorImpl storyVisitor, ThumbnailViewCreator cellRendererCreator,
                      DescriptionItemClickVisitor.Factory itemVisitorFactory,
                      FlashbackItemHolder flashbacksHolder,
                      ThumbnailRepository thumbnailRepository, Context context,
                      FlashbacksFragment fragment, List items,
                      StoryDescriptionItemMapper storyDescriptionItemMapper) {
        this.items = items;
        this.storyVisitor = storyVisitor;
        this.storyDataSource = storyDescriptionItemMapper;
        // The false flag is passed as-is to ThumbnailViewCreator.create.
        cellRenderer = cellRendererCreator.create(fragment, thumbnailRepository, false);
        this.fragment = fragment;
        this.flashbacksUtil = flashbacksHolder;
        itemVisitor = itemVisitorFactory.create(fragment, -1, this);
        // Taken from the context's layout inflater service and used for every new cell.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Outside selection mode, the story's media id is mapped to a DescriptionItem, and a
     * StoryItemConverter receives the whole list even when no item is found. A found item gets the
     * position as its content number (a tap at position 3 sets 3) and is visited with the story id
     * as search criteria. Inside selection mode the tap toggles selection instead.
     */
    public static void onItemClick(@NonNull FlashbackStoryGridAdapter adapter, int position,StoryItemDescription description, @NonNull View ts) {
        if (!adapter.fragment.isSelectionMode()) {
            List<StoryItemDescription> thumbnailItems = adapter.items;
            StoryItemDescription storyItem = thumbnailItems.get(position);
            StoryDescriptionItemMapper storyDataSourceAdapter = adapter.storyDataSource;
            DescriptionItem item = storyDataSourceAdapter.toDescriptionItem(storyItem.getMediaId());
            if (storyDataSourceAdapter instanceof StoryItemConverter) {
                ((StoryItemConverter)storyDataSourceAdapter).setStoryItemDescriptions(thumbnailItems);
            }
            if (item != null) {
                item.setContentNumber(position);
                adapter.visitItem(item, storyItem.getStoryId());
            }
        } else {
            adapter.openItem(ts, position, description);
        }
    }

    /**
     * Acts only outside selection mode. It starts selection, empties the holder's stored
     * description and story items, then selects the pressed item, so the new selection begins with
     * that item alone. Inside selection mode a long press changes nothing here.
     */
    public static void onItemLongClick(@NonNull FlashbackStoryGridAdapter adapter, int position, StoryItemDescription description, @NonNull View ts) {
        if (!adapter.fragment.isSelectionMode()) {
            adapter.fragment.startSelectionMode();
            FlashbackItemHolder flashbacksUtils = adapter.flashbacksUtil;
            flashbacksUtils.clearDescriptionItems();
            flashbacksUtils.clearStoryItemDescriptions();
            adapter.openItem(ts, position, description);
        }

    }

    @Override
    public void dataSetChanged(boolean isInitialPage,
                               int userSelectedAlbumId,
                               DescriptionContainer<StoryItemDescription> container,
                               boolean showCache) {

    }

    @Override
    public void dataSetNotProvided(Exception err, boolean isInitialPage) {

    }

    @Override
    public void dataSetChanged() {

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only DescriptionViewHolder.
        DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) holder;
        final StoryItemDescription description = items.get(position);
        storyVisitor.visitStoryItemDescription(description, descriptionViewHolder);
        // Selection state is reapplied on every bind because recycled holders keep whatever a
        // previous item set.
        descriptionViewHolder.setSelected(description.isSelected());
        View thumbnailView = descriptionViewHolder.getThumbnail();

        // Listeners are attached only when the holder has a thumbnail view, which is the R.id.icon
        // lookup from onCreateViewHolder.
        if(thumbnailView != null){
           thumbnailView.setOnClickListener(view -> FlashbackStoryGridAdapter.onItemClick(FlashbackStoryGridAdapter.this, position, description, view));
           thumbnailView.setOnLongClickListener(new StoryLongClickListener(FlashbackStoryGridAdapter.this, position, description));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view is inflated without attaching it to the parent, because RecyclerView adds it
        // itself.
        View holderView = inflater.inflate(R.layout.decorated_grid_item, viewGroup, false);
        DescriptionViewHolder viewHolder = new DescriptionViewHolder(holderView);
        ImageView objectThumbnail = viewHolder.itemView.findViewById(R.id.icon);
        if (objectThumbnail instanceof RoundedImageView) {
            ((RoundedImageView) objectThumbnail).setClipEnabled(false);
        }
        // One icon view serves as thumbnail, badge, sync, checkbox and selection view, and no size
        // text is shown, so all these roles update the same ImageView.
        viewHolder.setThumbnail(objectThumbnail);
        viewHolder.setBadgeIcon(objectThumbnail);
        viewHolder.setSyncIcon(objectThumbnail);
        viewHolder.setCheckboxView(objectThumbnail);
        viewHolder.setSizeText(null);
        viewHolder.setSelectionView(objectThumbnail);
        return viewHolder;
    }
    /**
     * Does nothing for a null item. Clears the visitor's search query first so an earlier story id
     * does not carry over, then sets omniSearchCriteria when given. The item is tagged with the
     * flashbacks adapter type and the current item count becomes the display mode: 12 items gives
     * setDisplayMode(12).
     */
    protected void visitItem(DescriptionItem item, String omniSearchCriteria) {
        if (item == null) {
            return;
        }
        DescriptionItemClickVisitor itemVisitor = this.itemVisitor;
        itemVisitor.setSearchQuery((String) null);
        if (omniSearchCriteria != null) {
            itemVisitor.setSearchQuery(omniSearchCriteria);
        }
        item.setAdapterType("GALLERY_FLASHBACKS");
        itemVisitor.setDisplayMode(items.size());
        cellRenderer.visitItem(item, itemVisitor);
    }
    /**
     * Creation contract for this adapter, taking the fragment, the story items and the mapper that
     * turns media ids into DescriptionItems.
     */
    public interface StoryGridAdapterCreator {
         FlashbackStoryGridAdapter create(final FlashbacksFragment fragment, List<StoryItemDescription> items,
            StoryDescriptionItemMapper dataSource);
    }

    /**
     * Resolves the item from items by position, not from description, so position must be within
     * range. When the mapper finds no DescriptionItem, nothing is toggled and the converter is not
     * updated.
     */
    void openItem(View view, int position, StoryItemDescription description) {
        String mediaId;
        List<StoryItemDescription> thumbnailItems = items;
        mediaId = thumbnailItems.get(position).getMediaId();
        StoryDescriptionItemMapper storyDataSourceAdapter = this.storyDataSource;
        DescriptionItem item = storyDataSourceAdapter.toDescriptionItem(mediaId);
        if (item != null) {
            if (storyDataSourceAdapter instanceof StoryItemConverter) {
                ((StoryItemConverter)storyDataSourceAdapter).setStoryItemDescriptions(thumbnailItems);
            }
            fragment.toggleItemSelection(position, view, item, description);
        }
    }
}
