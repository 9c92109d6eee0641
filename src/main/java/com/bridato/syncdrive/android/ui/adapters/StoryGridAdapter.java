/*
 * Feeds a RecyclerView with story items read on demand from a StoryPagingMechanism, which the
 * constructor creates with this adapter and refreshes at once. The query's item type selects the
 * holder and the binding: gallery stories and flashbacks use StoryViewHolder, while stories with
 * specific scenes use DescriptionViewHolder, and any other type fails in onCreateViewHolder.
 * Binding is delegated to a StoryVisitorImpl, and positions below the header count belong to the
 * header, so item indices are offset by it. Load results reach an optional loading listener, and
 * recycled holders have their thumbnail loads cancelled and their views cleared.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.util.ServiceProviderFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment;
import com.bridato.syncdrive.android.ui.gui.widget.SquareGridLayoutManager;
import com.bridato.syncdrive.android.ui.util.ResourceHelper;
import com.minonia.android.adapters.holders.DescriptionViewHolder;
import com.minonia.android.adapters.holders.StoryViewHolder;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;
import com.minonia.android.features.stories.model.NullCursorDescriptionItem;
import com.minonia.android.features.stories.model.StoryItemDescription;
import com.minonia.android.features.stories.visitor.impl.StoryVisitorImpl;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.customViews.RoundedImageView;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.syncdrive.android.image.util.LowMemoryChecker;

import java.util.ArrayList;
import java.util.Iterator;

public final class StoryGridAdapter extends AbstractDescriptionItemAdapter<AbstractCursorDescriptionItem, RecyclerView.ViewHolder> {
    /**
     * Shared placeholder that onBindViewHolder binds when the paging mechanism returns no item;
     * because it is static, all adapters use one instance.
     */
    private static final NullCursorDescriptionItem NULL_ITEM = new NullCursorDescriptionItem();
    /**
     * Typed as StoryListFragment but read as a DataChangeListener; null until setOnLoadingListener
     * runs, and both data callbacks skip the notification while it is null.
     */
    private StoryListFragment loadingListener;
    /**
     * Null when the constructor gets no ServiceProviderFactory; otherwise every item in
     * onBindViewHolder is bound through it.
     */
    private final StoryVisitorImpl storyVisitor;
    private final ThumbnailLoader thumbnailManager;

    /**
     * Matches GridAdapterFactory.createAdapter; the fragment may be null, and the int becomes the
     * header count.
     */
    public interface AdapterCreator {
        StoryGridAdapter createAdapter(@Nullable StoryListFragment fragment, RecyclerView recyclerView,
                CloudAppListQueryDto cloudAppListQueryDto, int i);
    }

    public interface DataChangeListener {
        void onDataChanged();
    }


    public StoryGridAdapter(Context context, Logger2 logger2, javax.inject.Provider<FeatureConfig> featureConfigProvider,
                            ActivityLayoutAndDialogHelper activityLayoutAndDialogHelper, MemoryConfig memoryConfig,
                            StoryPagingMechanism.StoryPagingMechanismFactory storyPagingMechanismFactory, ServiceProviderFactory serviceProviderFactory,
                            ResourceHelper resourceHelper, ThumbnailLoader thumbnailLoader, LowMemoryChecker lowMemoryChecker,
                            @Nullable StoryListFragment storyListFragment, RecyclerView recyclerView,
                            CloudAppListQueryDto cloudAppListQueryDto, int headerCount) {
        super(context, logger2, featureConfigProvider, activityLayoutAndDialogHelper, resourceHelper,
                storyListFragment, cloudAppListQueryDto, recyclerView,
                headerCount, lowMemoryChecker);
        storyVisitor = serviceProviderFactory != null ? (StoryVisitorImpl) serviceProviderFactory.get() : null;

        this.mIsLowMemory = lowMemoryChecker.isLowMemoryDevice(context);
        this.thumbnailManager = thumbnailLoader;
        if (this.mRecyclerView.getLayoutManager() instanceof SquareGridLayoutManager) {
            memoryConfig.isThumbnailSwapEnabled();
        } else if (!(this.mRecyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            boolean isLinear = this.mRecyclerView.getLayoutManager() instanceof LinearLayoutManager;
        }
        // The mechanism is stored in mPagingMechanism before refresh, so onBindViewHolder, which
        // reads items through it, finds it set.
        StoryPagingMechanism mechanism = storyPagingMechanismFactory.create(storyListFragment, this, cloudAppListQueryDto);
        mPagingMechanism = mechanism;
        mechanism.refresh();
    }

    // Collects the media ids of the selected story items.
    @Override
    public final ArrayList createHeaderAdapterList() {
        ArrayList arrayList = new ArrayList();
        Object[] args = new Object[0];
        this.mLog.debug("g", "getSelectedItemsRepoPaths", args);
        // Only StoryItemDescription entries add an id and other selected items are skipped, so an
        // empty selection gives an empty list; getSelectedItems must return an ArrayList for this
        // cast.
        Iterator it = ((ArrayList) getSelectedItems()).iterator();
        while (it.hasNext()) {
            AbstractCursorDescriptionItem abstractCursorDescriptionItem = (AbstractCursorDescriptionItem) it.next();
            if (abstractCursorDescriptionItem instanceof StoryItemDescription) {
                arrayList.add(((StoryItemDescription) abstractCursorDescriptionItem).getMediaId());
            }
        }
        return arrayList;
    }

    @Override
    public final boolean isEmpty2() {
        return false;
    }

    @Override
    public final void onLayoutReady() {
        onItemFirstMeasure();
    }

    /**
     * Needs the RecyclerView to use a SquareGridLayoutManager, or the cast throws
     * ClassCastException. The visible count is span count times visible rows, so 3 columns by 4
     * rows gives 12; a zero count is only logged.
     */
    public final void onItemFirstMeasure() {
        Object[] args = new Object[0];
        this.mLog.debug("g", "onItemFirstMeasure", args);
        SquareGridLayoutManager layoutManager = (SquareGridLayoutManager) this.mRecyclerView.getLayoutManager();
        int rowCount = layoutManager.getVisibleRowCount();
        int visibleItems = layoutManager.getSpanCount() * rowCount;
        if (visibleItems > 0) {
            this.mLog.debug("g", "visibleItemsOnScreen: %d", Integer.valueOf(visibleItems));
        } else {
            this.mLog.debug("g", "visibleItemsOnScreen is zero, ignore", new Object[0]);
        }
    }


    @Override
    public final void dataSetChanged(boolean append, int position, DescriptionContainer<AbstractCursorDescriptionItem> descriptionContainer, boolean complete) {
        Object[] args = new Object[0];
        this.mLog.debug("g", "dataSetChanged", args);
        // The caller's append flag and position are not forwarded, because the base always
        // receives false and 0; the listener is told only after the base call returns.
        super.dataSetChanged(false, 0, descriptionContainer, complete);
        DataChangeListener dataChangeListener = this.loadingListener;
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged();
        }
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void dataSetNotProvided(Exception exc, boolean append) {
        Object[] args = new Object[0];
        this.mLog.error("g", "dataSetNotProvided", exc, args);
        // The listener is told about every failure, whatever the exception type, before any redraw
        // is queued.
        DataChangeListener dataChangeListener = this.loadingListener;
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged();
        }
        // Only this error code triggers a full redraw; other errors just notify the listener. The
        // redraw is skipped when no fragment is attached or the fragment has no activity.
        if ((exc instanceof ModelException) && "err_need_clear_thumbnails".equals(((ModelException) exc).getCode())) {
            Fragment fragment = this.mFragment;
            if (fragment != null && fragment.getActivity() != null) {
                // runOnUiThread runs the task at once when already on the UI thread and otherwise
                // posts it there, so notifyDataSetChanged always runs on the UI thread.
                fragment.getActivity().runOnUiThread(new NotifyDataSetChangedTask(this));
            }
        }
    }

    @Override
    public final long getItemId(int i) {
        Object[] args = {Integer.valueOf(i)};
        this.mLog.debug("g", "getItemId, position: %d", args);
        // With a header and a header count of 1, position 0 returns the header id and every later
        // position returns the same unknown-type id, so item ids do not tell items apart.
        if (this.mHasHeader && i < this.mHeaderCount) {
            return com.att.personalcloud.R.id.item_type_header;
        }
        return com.att.personalcloud.R.id.item_type_unknown;
    }

    /**
     * Passing null detaches the listener, since both data callbacks check for null before calling
     * it.
     */
    public final void setOnLoadingListener(StoryListFragment storyListFragment) {
        Object[] args = new Object[0];
        this.mLog.debug("g", "setOnLoadingListener", args);
        this.loadingListener = storyListFragment;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        Object[] args = {Integer.valueOf(i)};
        this.mLog.debug("g", "onBindViewHolder, position: %d", args);
        String typeOfItem = this.mQueryDto.getTypeOfItem();
        DescriptionViewHolder descriptionViewHolder = null;
        // For every type except scene stories the holder must be a StoryViewHolder, or the cast
        // throws ClassCastException; for scene stories this stays null and the description holder
        // is used.
        StoryViewHolder storyViewHolder = !typeOfItem.equals("TYPE_STORY_WITH_SPECIFIC_SCENES") ? (StoryViewHolder) holder : null;
        // Adapter positions include the header rows, so the item index is shifted back: with a
        // header count of 1, position 3 reads item 2.
        AbstractCursorDescriptionItem item = this.mPagingMechanism.getItem(i - this.mHeaderCount);
        // When the mechanism has no item for the index, the placeholder is bound instead and
        // mSessionAllSet is cleared.
        if (item == null) {
            item = NULL_ITEM;
            this.mSessionAllSet = false;
        }
        // Gallery types are bound directly by the visitor, while scene stories go through the
        // item's acceptVisitor, so the item's own type picks the visit method; any other type
        // binds nothing.
        if (typeOfItem.equals("GALLERY_STORIES") || typeOfItem.equals("GALLERY_FLASHBACKS")) {
            this.storyVisitor.visitCursorItem(item, storyViewHolder);
        } else if (typeOfItem.equals("TYPE_STORY_WITH_SPECIFIC_SCENES")) {
            descriptionViewHolder = (DescriptionViewHolder) holder;
            StoryVisitorImpl storyVisitorImpl = this.storyVisitor;
            // Throws NullPointerException before acceptVisitor when the constructor built no
            // visitor.
            storyVisitorImpl.getClass();
            item.acceptVisitor(storyVisitorImpl, descriptionViewHolder);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Object[] args = {Integer.valueOf(i)};
        this.mLog.debug("g", "onCreateViewHolder, position: %d", args);
        // The header holder is returned only when the view type for i is 0 and i is below the
        // header count; any other value takes the item branch.
        if (getItemViewType(i) != 0 || i >= this.mHeaderCount) {
            View view;
            String typeOfItem = this.mQueryDto.getTypeOfItem();
            if ("GALLERY_STORIES".equals(typeOfItem) || "GALLERY_FLASHBACKS".equals(typeOfItem)) {
                this.mLog.debug("g", "createViewHolderForStories", new Object[0]);
                // Inflated without a parent, so the layout parameters of the layout's root element
                // are not applied here.
                View storyView = mLayoutInflator.inflate(com.att.personalcloud.R.layout.stories_layout, null);
                this.mLog.debug("g", "createStoryViewHolder", new Object[0]);
                return new StoryViewHolder(storyView);
            } else if (!"TYPE_STORY_WITH_SPECIFIC_SCENES".equals(typeOfItem)) {
                // Item types other than the three handled ones stop here with
                // IllegalStateException.
                throw new IllegalStateException("unsupported item type");
            } else {
                this.mLog.debug("g", "createViewHolderForSingleStory", new Object[0]);
                view = mLayoutInflator.inflate(com.att.personalcloud.R.layout.decorated_grid_item, viewGroup, false);
                this.mLog.debug("g", "createViewHolder", new Object[0]);
                DescriptionViewHolder descriptionViewHolder2 = new DescriptionViewHolder(view);
                // The single icon view serves as thumbnail, badge, sync, checkbox and selection
                // view, and the size text is unset; clipping is turned off when the icon is a
                // RoundedImageView.
                ImageView imageView = (ImageView) descriptionViewHolder2.itemView.findViewById(com.att.personalcloud.R.id.icon);
                if (imageView instanceof RoundedImageView) {
                    ((RoundedImageView) imageView).setClipEnabled(false);
                }
                descriptionViewHolder2.setThumbnail(imageView);
                descriptionViewHolder2.setBadgeIcon(imageView);
                descriptionViewHolder2.setSyncIcon(imageView);
                descriptionViewHolder2.setCheckboxView(imageView);
                descriptionViewHolder2.setSizeText(null);
                descriptionViewHolder2.setSelectionView(imageView);
                // Requires mFragment to be a StoryListFragment whose activity is a GridActivity,
                // because the preview icon and progress bar come from that activity; otherwise a
                // cast fails.
                descriptionViewHolder2.setPreviewIcon(((GridActivity) ((StoryListFragment) this.mFragment).getActivity()).getImageView());
                descriptionViewHolder2.setProgressBar(((GridActivity) ((StoryListFragment) this.mFragment).getActivity()).getProgressView());
                return descriptionViewHolder2;
            }
        }
        // Header path: the holder wraps the existing header view, so nothing is inflated here.
        View header = this.mHeaderView;
        this.mLog.debug("g", "createViewHolder");
        return new DescriptionViewHolder(header);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        Object[] args = new Object[0];
        this.mLog.debug("g", "onViewRecycled", args);
        // Thumbnail loads are cancelled before the base recycle: a story holder with a hero
        // cancels load 0, and a description holder with a thumbnail cancels the load for its sort
        // order.
        if (holder instanceof StoryViewHolder) {
            if (((StoryViewHolder) holder).getStoryHero() != null) {
                this.mLog.debug("g", "StoryViewHolder descriptionItem is instance of FolderItem", new Object[0]);
                this.thumbnailManager.cancel(0);
            }
        } else if (holder instanceof DescriptionViewHolder) {
            DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) holder;
            if (descriptionViewHolder.getThumbnail() != null) {
                this.mLog.debug("g", "ViewHolder descriptionItem is instance of FolderItem", new Object[0]);
                this.thumbnailManager.cancel(descriptionViewHolder.getSortOrder());
            }
        }
        super.onViewRecycled(holder);
        this.mLog.debug("g", "adjustItemView", new Object[0]);
        // After the base recycle, description holders lose their details and menu text and their
        // thumbnail's tag and image, so a reused holder shows nothing stale until it is bound
        // again.
        if (holder instanceof DescriptionViewHolder) {
            DescriptionViewHolder descriptionViewHolder2 = (DescriptionViewHolder) holder;
            descriptionViewHolder2.setDetailsText(null);
            descriptionViewHolder2.setMenuText(null);
            if (descriptionViewHolder2.getThumbnail() != null) {
                descriptionViewHolder2.getThumbnail().setTag(null);
                descriptionViewHolder2.getThumbnail().setImageDrawable(null);
            }
        }
    }
}
