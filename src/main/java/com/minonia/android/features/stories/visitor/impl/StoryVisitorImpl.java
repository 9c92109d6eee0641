/*
 * Binds story list rows to their views. A story cell is bound synchronously: visitCursorItem
 * stores the StoryViewHolder in a field and has the cursor item accept this visitor, and
 * visitStoryDescriptionItem fills title, subtitle, hero image and selection. A story-item cell is
 * bound asynchronously: visitStoryItemDescription starts a task that converts the item into a full
 * DescriptionItem off the caller's path and then sets favourite state, thumbnail and sync/counter
 * badges. The shared latestTasks map keeps only the newest task per holder, so results for a
 * recycled holder are dropped.
 */
package com.minonia.android.features.stories.visitor.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.adapters.helpers.HasPosition;
import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.model.util.GridSizeUtils;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.minonia.android.adapters.holders.DescriptionViewHolder;
import com.minonia.android.adapters.holders.StoryViewHolder;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.flashbacks.HeroImageLoader;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.model.StoryItemDescription;
import com.minonia.android.features.stories.visitor.StoryVisitor;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.viewmodel.FlashbackViewModel;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView;
import com.minonia.salt.Thumbnail;

/**
 * Implement the visit for story DescriptionItems
 */
public final class StoryVisitorImpl implements StoryVisitor {

    private final Context context;
    private final Logger2 logger;
    private final int thumbnailSize;
    private final ThumbnailLoader thumbnailLoader;
    private final StoriesFeature storyApi;
    private final HeroImageLoader flashbackFeature;
    private final StoryDescriptionHelper descriptionHelper;
    private final DispatcherProvider dispatchers;

    /**
     * Set by visitCursorItem before each story visit; visitStoryDescriptionItem reads it, so that
     * method relies on visitCursorItem having run first for the same row.
     */
    StoryViewHolder viewHolder;

    /**
     * Newest task started for each holder; weak keys let holders that are no longer referenced
     * elsewhere drop out without explicit removal.
     */
    private final Map<HasPosition, StoryItemDescriptionTask> latestTasks = new WeakHashMap<>();

    private final FlashbackViewModel flashbackViewModel;

    public StoryVisitorImpl(Context context,
                            Logger2 logger,
                            GridSizeUtils gridSizeUtils,
                            StoryDescriptionHelper descriptionHelper,
                            HeroImageLoader flashbackFeature,
                            ThumbnailLoader thumbnailLoader,
                            StoriesFeature storyApi,
                            MemoryConfig memoryConfig,
                            FlashbackViewModel flashbackViewModel,
                            DispatcherProvider dispatchers) {
        this.context = context;
        this.logger = logger;
        this.descriptionHelper = descriptionHelper;
        this.storyApi = storyApi;
        this.dispatchers = dispatchers;
        // Thumbnail edge length from the memory configuration, clamped to the grid size; it is
        // passed as both width and height, so thumbnails are requested square.
        this.thumbnailSize = GridSizeUtils.clampToGridSize(memoryConfig.getThumbnailSize(), context);
        this.flashbackFeature = flashbackFeature;
        this.thumbnailLoader = thumbnailLoader;
        this.flashbackViewModel = flashbackViewModel;
    }


    @Override
    public void visitStoryItemDescription(final StoryItemDescription cursorStoryItem,
                                          final HasPosition hasPositionHolder) {
        final StoryItemDescriptionTask task = new StoryItemDescriptionTask(dispatchers, cursorStoryItem, hasPositionHolder);
        // Registering before execute means any older task still running for this holder is no
        // longer the latest and will ignore its result.
        latestTasks.put(hasPositionHolder, task);
        task.execute();
    }

    /**
     * Background task generating a real DescriptionItem asynchronously
     */
    final class StoryItemDescriptionTask extends BackgroundTask {

        StoryItemDescription description;
        HasPosition holder;


        public StoryItemDescriptionTask(final DispatcherProvider dispatchers, final StoryItemDescription cursorStoryItem, final HasPosition hasPositionHolder) {
            super(dispatchers);
            this.holder = hasPositionHolder;
            this.description = cursorStoryItem;
        }

        @Override
        public Object doInBackground() {
            return descriptionHelper.toDescriptionItem(description);
        }

        @Override
        public void onPostExecute(final Object result) {
            final DescriptionItem description = (DescriptionItem) result;
            // Stale result: a newer task was registered for this holder, for example after it was
            // reused for another row, so this one must not touch its views.
            if (latestTasks.get(holder) != this) {
                return;
            }
            // Clears the entry so the map holds no task for this holder until a new one is
            // registered.
            latestTasks.remove(holder);
            if (description != null) {
                final boolean favorite = description.isFavorite();
                // The holder must be a DescriptionViewHolder here; any other HasPosition fails
                // this cast.
                DescriptionViewHolder descriptionHolder = (DescriptionViewHolder) holder;
                descriptionHolder.setCheckboxChecked(favorite);
                loadThumbnail(holder, description, thumbnailSize, thumbnailSize, descriptionHolder.getThumbnail());
                if (descriptionHolder.getCheckboxView() instanceof DecoratedRecyclingImageView) {
                    ((DecoratedRecyclingImageView) descriptionHolder.getCheckboxView()).setShowFavouriteIcon(description.isFavorite());
                }
                // Movies with a non-empty story identifier show the sync indicator and hide the
                // counter; movies without one do the opposite. Other items only hide the counter
                // and leave the sync indicator as it was.
                if (description instanceof MovieDescriptionItem) {
                    if (!TextUtils.isEmpty(description.getStoryIdentifier())) {
                        descriptionHolder.setSyncVisible(true);
                        descriptionHolder.setCounterVisible(false);
                    } else {
                        descriptionHolder.setSyncVisible(false);
                        descriptionHolder.setCounterVisible(true);
                    }
                } else {
                    descriptionHolder.setCounterVisible(false);
                }
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
            // Selection comes from the cursor item itself, so it is applied here instead of
            // waiting for the background conversion.
            final boolean selected = description.isSelected();
            DescriptionViewHolder descriptionHolder = (DescriptionViewHolder) holder;
            descriptionHolder.setSelected(selected);
        }
    }

    @Override
    public void visitStoryDescriptionItem(final StoryDescriptionItem item) {
        logger.debug("StoryVisitor", "visit, storyDescriptionItem: %s", item);

        // The plural resource picks its wording from the count, which is also passed as the format
        // argument, e.g. 3 gives the form for three items.
        String subTitle = context.getResources().getQuantityString(R.plurals.story_items_count,
                item.getTotalStoryItemsCount(), item.getTotalStoryItemsCount());
        viewHolder.getSubTitle().setText(subTitle);

        String title = item.getRenamedTitle();
        // Flashbacks replace both the renamed title and the count subtitle with the view model's
        // text.
        if (item.isFlashback()) {
            title = flashbackViewModel.getStoryTitleText(item);
            subTitle = flashbackViewModel.getStoryItemsCountText(item);
            viewHolder.getSubTitle().setText(subTitle);
        }

        // An auto-date-based story without a title hides the title with INVISIBLE, which keeps its
        // layout space; in every other case the title stays visible and new text is set only when
        // a title exists.
        if(item.isAutoDateBased() && title == null){
            viewHolder.getTitle().setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getTitle().setVisibility(View.VISIBLE);
            if (title != null) {
                viewHolder.getTitle().setText(title);
            }
        }

        DescriptionItem descriptionItem = item.getHeroItem();
        flashbackFeature.bindHeroImage(context, descriptionItem,viewHolder,item);

        if (viewHolder.getSelection() != null) {
            viewHolder.getSelection().setVisibility(item.isSelected()? View.VISIBLE: View.GONE);
        }
    }

    void loadThumbnail(HasPosition holder, DescriptionItem descriptionItem, int h, int w, ImageView imageView) {
       // Any exception while binding or starting the load is logged and the image falls back to
       // the photo placeholder.
       try {
            descriptionItem.setUri("");
            DescriptionViewHolder descriptionHolder = (DescriptionViewHolder) holder;
            descriptionHolder.bindItem(descriptionItem);
            // Thumbnail takes width then height; the caller passes thumbnailSize for both.
            final Thumbnail thumbnail = new Thumbnail(w, h);
            // Whatever the loader returns for this request is stored on the holder through
            // setSortOrder.
            descriptionHolder.setSortOrder(thumbnailLoader.loadThumbnail(imageView, descriptionItem, thumbnail, R.drawable.asset_placeholder_photo));
        } catch (Exception e) {
            logger.error("StoryVisitor", "The DescriptionItem could not be parsed to MediaImage.", e);
            imageView.setImageResource(R.drawable.asset_placeholder_photo);
        }
    }

    /**
     * Stores the view holder and lets the cursor item accept this visitor.
     */
    public void visitCursorItem(AbstractCursorDescriptionItem cursorItem, StoryViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        // The second argument is null; the story branch of this visitor reads the viewHolder field
        // set above instead.
        cursorItem.acceptVisitor(this, null);
    }

}
