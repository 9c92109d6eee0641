/*
 * Binds a paged list of description items to a RecyclerView as grid tiles or list rows, choosing
 * layouts and view roles from the query's type-of-item string. A paging mechanism made by a
 * factory supplies the items, and a visitor chosen in setupVisitor (list binder or grid visitor)
 * draws each item into a DescriptionViewHolder. For some query types, rows from a second favorites
 * adapter on the attached DataViewFragment are shown first as headers, and mHeaderCount shifts
 * each later row into the paging mechanism's index space. Upload status changes from
 * UploadStatusStorage patch the matching item in place and redraw its row. destroy ends use: it
 * unregisters from the upload storage and drops the click listeners set on grid icons.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.ContentPermission;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainerHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionViewBinder;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.ItemViewVisitor;
import com.bridato.syncdrive.android.ui.gui.RecyclerViewClickHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.widget.SquareGridLayoutManager;
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutManager;
import com.bridato.syncdrive.android.ui.util.ResourceHelper;
import com.minonia.android.adapters.AdapterTextVisibility;
import com.minonia.android.adapters.holders.DescriptionViewHolder;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.features.accessibility.ClickActionAccessibilityDelegate;
import com.minonia.android.features.localcontent.upload.UploadStatusListener;
import com.minonia.android.features.localcontent.upload.UploadStatusStorage;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView;
import com.minonia.mobilecomponents.android.common.ux.customViews.RoundedImageView;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.syncdrive.android.image.util.LowMemoryChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Provider;

public final class FileListAdapter extends AbstractDescriptionItemAdapter<DescriptionItem, RecyclerView.ViewHolder>
        implements MosaicLayoutManager.OnVisibleItemsChangedListener,
        UploadStatusListener {
    public static final int initialIndex;
    /**
     * SHARE permission with no detail, given to every placeholder item built in onBindViewHolder
     * before it is bound.
     */
    private static final ContentPermission defaultPermission;
    /**
     * One placeholder shared by all instances and replaced by each constructor; it is bound in
     * place of a missing item and compared by identity when deciding whether to draw a section
     * letter.
     */
    private static DescriptionItem emptyItem;
    /**
     * List binder or grid visitor set by setupVisitor; it stays null until a RecyclerView is
     * present (constructor or attach), and destroy, updateVisibleItems and onVisibleItemsChanged
     * skip their visitor work while it is null.
     */
    DescriptionVisitor descriptionVisitor;
    AccessibilityAnnouncer accessibilityHelper;
    @SuppressLint("NotifyDataSetChanged")
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onChanged() {
            if (FileListAdapter.this.mDataViewFragment != null) {
                FileListAdapter.this.mHeaderCount = FileListAdapter.this.mDataViewFragment.descriptionItemAdapter.getItemCount();
                FileListAdapter.this.notifyDataSetChanged();
            }
        }
    };
    private final AdapterTextVisibility viewHolderHelper;
    private final TypefaceLoader fontLoader;
    private final RamDescriptionContainerHandler itemActionHandler;
    private final Provider<DescriptionViewBinder> listVisitorProvider;
    private final Provider<ItemViewVisitor> gridVisitorProvider;
    private final CloudAppListQueryDto listQuery;
    private final UploadStatusStorage uploadStatusTracker;
    private final ThumbnailLoader thumbnailManager;
    private final DescriptionItemHelper dtoMapper;
    /**
     * Grid icon views given an ItemClickListener in onCreateViewHolder, kept so destroy can clear
     * their listeners; destroy sets this to null.
     */
    private ArrayList clickableViews;
    /**
     * True only when the query's type is ALL; passed to the visitor when a real item is bound,
     * while placeholder items are always bound with false.
     */
    private boolean showAllItems;
    /** False once a row had no item of its own and was bound to the shared empty item. */
    private boolean hasContent = true;
    /**
     * Items to grey out; while non-empty, non-folder rows are drawn at half opacity and
     * isItemEnabled rejects non-folder items.
     */
    private List<? extends AbstractDescriptionItem> excludedItems;
    /**
     * Raw provider, cast to FeatureConfig where the disableIndexingForJapanese flag is read in
     * onBindViewHolder.
     */
    private dagger.internal.Provider configurationProvider;

    static {
        initialIndex = 0;
        defaultPermission = new ContentPermission(ContentPermission.Permission.SHARE,
                ContentPermission.Detail.NONE);
    }

    /**
     * Hands the shared dependencies to the base class and keeps the rest. The visitor is set up
     * here only when a RecyclerView is given; otherwise attach does it later.
     */
    public FileListAdapter(Context context,
                           Logger2 logger, dagger.internal.Provider configurationProvider, MemoryConfig config, DynamicListsPagingMechanism.Factory factory, RamDescriptionContainerHandler itemActionHandler, Provider listVisitorProvider, Provider gridVisitorProvider, ResourceHelper resourceHelper, ActivityLayoutAndDialogHelper activityLayoutAndDialogHelper, AdapterTextVisibility adapterTextVisibility, TypefaceLoader fontLoader, AccessibilityAnnouncer accessibilityHelper, LowMemoryChecker lowMemoryChecker, UploadStatusStorage uploadStatusStorage, ThumbnailLoader thumbnailManager, DescriptionItemHelper dtoMapper, @NonNull AbstractDataFragment fragment, @Nullable RecyclerView rv, @Nullable CloudAppListQueryDto params, boolean isGridLayout, int numberOfColumns) {
        super(context, logger, configurationProvider, activityLayoutAndDialogHelper,
                resourceHelper, fragment, params, rv, numberOfColumns, lowMemoryChecker);
        this.clickableViews = new ArrayList();
        this.listVisitorProvider = listVisitorProvider;
        this.gridVisitorProvider = gridVisitorProvider;
        this.viewHolderHelper = adapterTextVisibility;
        this.fontLoader = fontLoader;
        this.itemActionHandler = itemActionHandler;
        this.accessibilityHelper = accessibilityHelper;
        this.listQuery = params;
        this.uploadStatusTracker = uploadStatusStorage;
        this.configurationProvider = configurationProvider;
        this.thumbnailManager = thumbnailManager;
        this.dtoMapper = dtoMapper;
        if (this.mRecyclerView != null && this.mRecyclerView.getLayoutManager() != null && this.mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            config.isThumbnailSwapEnabled();
        }
        // ALL queries bind their real items with showAllItems set.
        if ("ALL".equals(this.mQueryDto.getTypeOfItem())) {
            this.showAllItems = true;
        }
        // Replaces the shared placeholder for every instance, not only this one.
        FileListAdapter.emptyItem = new DescriptionItem();
        if (this.mRecyclerView != null) {
            this.setupVisitor();
        }
        // Created only after the fields above are set; the mechanism is given this adapter, and
        // its first load starts before the constructor returns.
        this.mPagingMechanism = factory.create(fragment, this, params, isGridLayout, true);
        this.mPagingMechanism.loadInitialData();
    }

    /**
     * True for a character in the Katakana, Hiragana, halfwidth and fullwidth forms, CJK unified
     * ideographs or CJK symbols and punctuation blocks; onBindViewHolder uses it to put such
     * titles under one '#' section letter when disableIndexingForJapanese is on.
     */
    private static boolean isJapaneseCharacter(final char c) {
        return Character.UnicodeBlock.of(c) == Character.UnicodeBlock.KATAKANA ||
                Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HIRAGANA ||
                Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION;
    }

    /**
     * Static accessor for the item action handler, used by the background thread started in
     * loadNextPageIfNeeded.
     */
    static RamDescriptionContainerHandler getEventHandler(final FileListAdapter fileListAdapter) {
        return fileListAdapter.itemActionHandler;
    }

    /**
     * Chooses the row drawer: the list binder for list layouts, with track numbers shown only for
     * SONG_WITH_SPECIFIC_ALBUM, or the grid visitor otherwise; either one gets the query's
     * private-repo flag. It then registers this adapter for upload status callbacks, which destroy
     * undoes. It runs from the constructor when a RecyclerView is given and again from attach.
     */
    private void setupVisitor() {
        if (!this.mIsGridLayout) {
            final DescriptionViewBinder listVisitor = this.listVisitorProvider.get();
            this.descriptionVisitor = listVisitor;
            ((DescriptionViewBinder) this.descriptionVisitor).setShowTrackNumber("SONG_WITH_SPECIFIC_ALBUM".equals(this.mQueryDto.getTypeOfItem()));
        } else {
            this.descriptionVisitor = this.gridVisitorProvider.get();
        }
        if (this.descriptionVisitor != null) {
            this.descriptionVisitor.setPrivateRepo(this.listQuery.isForPrivateRepo());
        }
        this.uploadStatusTracker.registerObserver(this);
    }

    /**
     * Query types whose list rows get a separator view in onCreateViewHolder and keep its space as
     * INVISIBLE when no section letter is shown.
     */
    private boolean isSongType() {
        return "ARTISTS".equals(this.mQueryDto.getTypeOfItem()) || "ALBUMS".equals(this.mQueryDto.getTypeOfItem()) ||
                "SONG".equals(this.mQueryDto.getTypeOfItem()) || "SONG_FAVORITES".equals(this.mQueryDto.getTypeOfItem()) || "SONG_SELECTED".equals(this.mQueryDto.getTypeOfItem()) ||
                "SONG_WITH_SPECIFIC_GENRE".equals(this.mQueryDto.getTypeOfItem()) || "SONG_WITH_SPECIFIC_PLAYLIST".equals(this.mQueryDto.getTypeOfItem()) ||
                "SONG_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(this.mQueryDto.getTypeOfItem()) || "SONG_WITH_SPECIFIC_ARTIST".equals(this.mQueryDto.getTypeOfItem());
    }

    @Override
    public ArrayList createHeaderAdapterList() {
        ArrayList headers = null;
        if (this.mPagingMechanism instanceof DynamicListsPagingMechanism) {
            headers = ((DynamicListsPagingMechanism) this.mPagingMechanism).getAllItems();
        }
        return headers;
    }

    @Override
    public boolean isEmpty2() {
        // Any mechanism other than DynamicListsPagingMechanism counts as empty, so only that kind
        // can report content here.
        return !(this.mPagingMechanism instanceof DynamicListsPagingMechanism) || ((DynamicListsPagingMechanism) this.mPagingMechanism).isListEmpty();
    }

    @Override
    public void destroy() {
        this.uploadStatusTracker.unregisterObserver(this);
        if (this.descriptionVisitor != null) {
            this.descriptionVisitor.bindItem();
        }
        // Removing each icon's listener means the views no longer hold the ItemClickListener
        // objects, which reference the logger, announcer, adapter listener and RecyclerView.
        final Iterator iterator = this.clickableViews.iterator();
        while (iterator.hasNext()) {
            ((View) iterator.next()).setOnClickListener((View.OnClickListener) null);
        }
        this.clickableViews.clear();
        this.clickableViews = null;
        super.destroy();
    }

    @Override
    public void onLayoutReady() {
        // Called once the layout is ready; it only logs the visible count.
        updateVisibleItems();
    }

    /**
     * Logs how many grid cells fit on screen as span count times visible rows; for example, 3
     * columns by 4 rows gives 12. The RecyclerView's layout manager must be a
     * SquareGridLayoutManager, because the cast runs before the visitor check. The count is only
     * logged.
     */
    public void updateVisibleItems() {
        final SquareGridLayoutManager layoutManager = (SquareGridLayoutManager) this.mRecyclerView.getLayoutManager();
        if (this.descriptionVisitor != null) {
            final int rows = layoutManager.getVisibleRowCount();
            final int count = layoutManager.getSpanCount() * rows;
            if (count > 0) {
                this.mLog.debug("p", "visibleItemsOnScreen: %d", count);
            } else {
                this.mLog.debug("p", "visibleItemsOnScreen is zero, ignore");
            }
        }
    }

    @Override
    public void setDataViewFragment(final DataViewFragment dataViewFragment) {
        this.mLog.debug("p", "setFavoritesFavFragment :%s ", this.mQueryDto.getTypeOfItem());
        final AbstractDataFragment previousFragment = this.mDataViewFragment;
        this.mDataViewFragment = dataViewFragment;
        final RecyclerView.AdapterDataObserver dataObserver = this.dataObserver;
        if (dataViewFragment != null && ("DOCUMENT".equals(this.mQueryDto.getTypeOfItem()) || "PLAYLISTS".equals(this.mQueryDto.getTypeOfItem()))) {
            // Here the type is PLAYLISTS: a single favorites header row, present only when the
            // favorites adapter has items; for example, 7 favorites give mHeaderCount 1 and 0
            // favorites give 0.
            if (!this.mQueryDto.getTypeOfItem().equals("DOCUMENT")) {
                if (this.mDataViewFragment.descriptionItemAdapter.getItemCount() > 0) {
                    this.mHeaderCount = 1;
                } else {
                    this.mHeaderCount = 0;
                }
            } else {
                // DOCUMENT: one header row per favorite; for example, 5 favorites give
                // mHeaderCount 5, so paged items start at row 5.
                this.mHeaderCount = this.mDataViewFragment.descriptionItemAdapter.getItemCount();
                // Re-registering on the same fragment is skipped, so the observer is never added
                // twice to one adapter.
                if (previousFragment != dataViewFragment) {
                    if (previousFragment != null && previousFragment.descriptionItemAdapter != null) {
                        // Unregistering an observer that was never registered throws
                        // IllegalStateException; it is logged and the switch to the new fragment
                        // goes on.
                        try {
                            previousFragment.descriptionItemAdapter.unregisterAdapterDataObserver(dataObserver);
                        } catch (IllegalStateException ex) {
                            this.mLog.error("p", "Data observer was not registered", (Throwable) ex);
                        }
                    }
                    dataViewFragment.descriptionItemAdapter.registerAdapterDataObserver(dataObserver);
                }
            }
        } else if (!"GALLERY_ALBUMS".equals(this.mQueryDto.getTypeOfItem())) {
            this.mHeaderCount = 0;
        }
        // When the fragment is cleared, the observer is removed from the previous fragment's
        // adapter so that adapter stops driving this one's header count.
        if (this.mDataViewFragment == null && previousFragment != null && previousFragment.descriptionItemAdapter != null) {
            try {
                previousFragment.descriptionItemAdapter.unregisterAdapterDataObserver(dataObserver);
            } catch (IllegalStateException ex2) {
                this.mLog.error("p", "Data observer was not registered", (Throwable) ex2);
            }
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    @Override
    public void dataSetChanged(final boolean firstLoad, final int offset, final DescriptionContainer descriptionContainer, final boolean suppressNotify) {
        super.dataSetChanged(false, 0, descriptionContainer, suppressNotify);
        descriptionContainer.isFirstContainer();
        if (!suppressNotify) {
            this.notifyDataSetChanged();
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    @Override
    public void dataSetNotProvided(final Exception ex, final boolean fromCache) {
        if (this.mFragment != null && ex instanceof ModelException && "err_need_clear_thumbnails".equals(((ModelException) ex).getCode())) {
            this.mFragment.getHostActivity().runOnUiThread((Runnable) new Runnable() {
                @Override
                public final void run() {
                    FileListAdapter.this.mFragment.onDataContentChanged(false);
                    FileListAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public final void onUploadStatusChanged(@NonNull final FolderItem tempFolderItem, @NonNull final UploadStatusStorage.UploadStatus uploadStatus) {
        final AbstractListPagingMechanism<DescriptionItem> mechanism = this.mPagingMechanism;
        if (mechanism != null) {
            final CopyOnWriteArrayList<DescriptionContainer<DescriptionItem>> containers = mechanism.containers;
            // findPosition returns a 1-based position, 0 when the item is not in the container
            int position = -1;
            if (containers != null) {
                for (DescriptionContainer<DescriptionItem> container : containers) {
                    if (!container.isNull()) {
                        final int found = DescriptionContainerHelper.indexOfFileItem(container, tempFolderItem);
                        if (found > 0) {
                            // For example, a match at 1-based position 4 becomes index 3; with one
                            // header row, adapter row 4 is then redrawn.
                            position = found - 1;
                            break;
                        }
                    }
                }
            }
            if (position != -1) {
                final DescriptionItem descriptionItem = this.mPagingMechanism.getItem(position);
                if (uploadStatus == UploadStatusStorage.UploadStatus.UPLOAD_STATUS_COMPLETED) {
                    this.dtoMapper.getClass();
                    if (!TextUtils.isEmpty((CharSequence) tempFolderItem.getChecksum())) {
                        descriptionItem.setChecksum(tempFolderItem.getChecksum());
                    }
                    if (!TextUtils.isEmpty((CharSequence) tempFolderItem.getContentToken())) {
                        descriptionItem.setContentToken(tempFolderItem.getContentToken());
                    }
                    if (tempFolderItem instanceof DescriptionItem) {
                        descriptionItem.setRepoName(((DescriptionItem) tempFolderItem).getRepoName());
                    }
                }
                // Notifies at the position found inside the containers, shifted by headerCount to
                // get the adapter row.
                this.notifyItemChanged(position + this.mHeaderCount);
            }
        }
    }

    @Override
    public void setHasPendingLoad(final boolean hasPendingLoad) {
        // onBindViewHolder looks up selection only while this flag is set; without it no row is
        // drawn as selected.
        this.mHasPendingLoad = hasPendingLoad;
    }

    @Override
    public void onVisibleItemsChanged(final MosaicLayoutManager mosaicLayoutManager) {
        if (this.descriptionVisitor != null) {
            final int count = mosaicLayoutManager.getLastVisiblePosition() - mosaicLayoutManager.getFirstVisiblePosition();
            if (count > 0) {
                this.mLog.debug("p", "visibleItemsOnScreen: %d", count);
            } else {
                this.mLog.debug("p", "visibleItemsOnScreen is zero, ignore");
            }
        }
    }

    @Override
    public long getItemId(final int position) {
        if (!this.mHasHeader || position >= this.mHeaderCount) {
            final DescriptionItem descriptionItem = (DescriptionItem) this.peekItem(position);
            if (descriptionItem != null) {
                if ("DOCUMENT".equals(descriptionItem.getFileType())) {
                    return R.id.item_type_document;
                }
                if ("PICTURE".equals(descriptionItem.getFileType())) {
                    return R.id.item_type_picture;
                }
                if ("GALLERY".equals(descriptionItem.getFileType())) {
                    return R.id.item_type_gallery;
                }
                if ("MOVIE".equals(descriptionItem.getFileType())) {
                    return R.id.item_type_movie;
                }
                if ("SONG".equals(descriptionItem.getFileType())) {
                    return R.id.item_type_music;
                }
                if ("FOLDER".equals(descriptionItem.getFileType())) {
                    return R.id.item_type_folder;
                }
            }
            return R.id.item_type_unknown;
        }
        return R.id.item_type_header;
    }

    /**
     * No list and an empty list both count as empty, which turns exclusion off.
     */
    public boolean isExcludedListEmpty() {
        return this.excludedItems == null || this.excludedItems.isEmpty();
    }

    /**
     * While exclusions are active, any item with a non-empty file type other than FOLDER is
     * disabled; a folder, or an item with no type, is disabled only if the list contains it. For
     * example, a PICTURE gives false even when unlisted, and a FOLDER gives true unless listed. A
     * null item or no exclusions gives true.
     */
    public boolean isItemEnabled(final DescriptionItem descriptionItem) {
        if (descriptionItem != null && !this.isExcludedListEmpty()) {
            this.mLog.debug("p", "isItemEnabled, file  %s file type %s", !this.excludedItems.contains(descriptionItem), descriptionItem.getFileType());
            if (!TextUtils.isEmpty(descriptionItem.getFileType()) && !descriptionItem.getFileType().equals("FOLDER")) {
                return false;
            }
            return !this.excludedItems.contains(descriptionItem);
        }
        return true;
    }

    public void setExcludedItems(final List<? extends AbstractDescriptionItem> excludedItems) {
        this.excludedItems = excludedItems;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) viewHolder;
        final int itemViewType = this.getItemViewType(position);
        final AccessibilityAnnouncer accessibilityHelper = this.accessibilityHelper;
        // View type 0 only receives a click-action accessibility delegate; nothing else is bound
        // for it.
        if (itemViewType == 0) {
            descriptionViewHolder.getRootView();
            descriptionViewHolder.getRootView().setAccessibilityDelegate((View.AccessibilityDelegate) new ClickActionAccessibilityDelegate());
        } else {
            final CloudAppListQueryDto queryDto = this.mQueryDto;
            DescriptionItem descriptionItem = null;
            // First row of a non-DOCUMENT list with a favorites header: PLAYLISTS builds a
            // favorites playlist entry that counts the favorites adapter's items, and
            // GALLERY_ALBUMS takes the favorites adapter's first item and retitles it as
            // favorites. Other types leave the item null here.
            if (this.mDataViewFragment != null && position == 0 && !this.mQueryDto.getTypeOfItem().equals("DOCUMENT") && this.mHeaderCount > 0) {
                if ("PLAYLISTS".equals(this.mQueryDto.getTypeOfItem())) {
                    final SongGroupsDescriptionItem songGroupsDescriptionItem = new SongGroupsDescriptionItem(this.mQueryDto.getTypeOfItem());
                    songGroupsDescriptionItem.setCollectionName(this.mContext.getString(R.string.favorites_title));
                    songGroupsDescriptionItem.setFavItemType(true);
                    songGroupsDescriptionItem.setNumberOfElements(this.mDataViewFragment.descriptionItemAdapter.getItemCount());
                    songGroupsDescriptionItem.setPublicShare(false);
                    descriptionItem = songGroupsDescriptionItem;
                } else if ("GALLERY_ALBUMS".equals(this.mQueryDto.getTypeOfItem())) {
                    descriptionItem = this.mDataViewFragment.descriptionItemAdapter.fetchItem(0);
                    if (descriptionItem != null) {
                        descriptionItem.setTitle(this.mContext.getString(R.string.favorites_title));
                        descriptionItem.setFavItem(true);
                        descriptionItem.setNumberOfElements(this.mDataViewFragment.descriptionItemAdapter.getItemCount());
                    }
                }
            } else if (this.mQueryDto.getTypeOfItem().equals("DOCUMENT") && position < this.mHeaderCount) {
                descriptionItem = this.mDataViewFragment.descriptionItemAdapter.fetchItem(position);
                if (this.mDataViewFragment.descriptionItemAdapter.getItemCount() <= 0) {
                    this.mHeaderCount = 0;
                }
                if (position == 0 && descriptionItem != null) {
                    descriptionItem.setFavItem(true);
                }
                if (descriptionItem instanceof DocumentDescriptionItem) {
                    ((DocumentDescriptionItem) descriptionItem).setSectionIndex("");
                }
            } else {
                // Paged rows skip the header rows; for example, with 5 favorite headers, row 7
                // reads paged item 2. A null result falls back to the shared placeholder below.
                descriptionItem = this.mPagingMechanism.getItem(position - this.mHeaderCount);
            }
            boolean selected = false;
            // A row is selected when its holder position is in the mechanism's selection set or
            // the mechanism reports the item as selected.
            if (this.mHasPendingLoad) {
                selected = (this.mPagingMechanism.selectionPositions.contains(descriptionViewHolder.getItemPosition()) || descriptionItem != null && this.mPagingMechanism.refreshSelectedState(descriptionItem));
            }
            this.mLog.debug("p", "visitItem, showSelection = %b, position = %d, has descItem = %b, selected = %b", this.mHasPendingLoad, descriptionViewHolder.getItemPosition(), descriptionItem != null, selected);
            // For DOCUMENT lists, the section layout shows only when sorted by name. The item's
            // selected flag is set from getSelectedItems on every bind, so it always matches the
            // current selection when drawn.
            if (descriptionItem != null && "DOCUMENT".equalsIgnoreCase(this.mQueryDto.getTypeOfItem())) {
                if (descriptionViewHolder.getSectionLayout() != null) {
                    if (mQueryDto.getSorting() != null && "name".equalsIgnoreCase(this.mQueryDto.getSorting().getField())) {
                        descriptionViewHolder.getSectionLayout().setVisibility(View.VISIBLE);
                    } else {
                        descriptionViewHolder.getSectionLayout().setVisibility(View.GONE);
                    }
                }
                if (((ArrayList) this.getSelectedItems()).contains((Object) descriptionItem)) {
                    descriptionItem.setSelected(true);
                } else {
                    descriptionItem.setSelected(false);
                }
            }
            if (descriptionItem == null) {
                descriptionItem = FileListAdapter.emptyItem;
                this.hasContent = false;
            }
            final String typeOfItem = queryDto.getTypeOfItem();
            DescriptionItem descriptionItem2 = null;
            // When the query expects pictures, movies, picture albums, gallery albums or video
            // collections but the resolved item is not of that class, a new empty item of the
            // expected class is drawn instead, carrying only the selection state and the default
            // SHARE permission. The favorites header at row 0 of GALLERY_ALBUMS is exempt and is
            // drawn as it is.
            if (!(descriptionItem instanceof PictureDescriptionItem) && !(descriptionItem instanceof MovieDescriptionItem) && (typeOfItem.equals("PICTURE") || typeOfItem.equals("PICTURES_WITH_SPECIFIC_ALBUM") || typeOfItem.equals("PICTURE_WITH_SPECIFIC_ALBUM_SELECTED") || typeOfItem.equals("PICTURE_SELECTED") || typeOfItem.equals("GALLERY") || typeOfItem.equals("GALLERY_WITH_SPECIFIC_ALBUM"))) {
                descriptionItem2 = new PictureDescriptionItem();
            } else if (!(descriptionItem instanceof MovieDescriptionItem) && (typeOfItem.equals("MOVIE") || typeOfItem.equals("MOVIES_WITH_SPECIFIC_COLLECTION") || typeOfItem.equals("VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED") || typeOfItem.equals("VIDEO_SELECTED"))) {
                descriptionItem2 = new MovieDescriptionItem();
            } else if (!(descriptionItem instanceof PictureAlbumsDescriptionItem) && "PICTURE_ALBUMS".equals(typeOfItem)) {
                descriptionItem2 = new PictureAlbumsDescriptionItem();
            } else if ((!(descriptionItem instanceof GalleryAlbumsDescriptionItem) && "GALLERY_ALBUMS".equals(typeOfItem)) && (this.mDataViewFragment == null || position != 0)) {
                descriptionItem2 = new GalleryAlbumsDescriptionItem();
            } else if (!(descriptionItem instanceof VideoCollectionsDescriptionItem) && "COLLECTIONS".equals(typeOfItem)) {
                descriptionItem2 = new VideoCollectionsDescriptionItem();
            } else {
                // Otherwise the resolved item itself is drawn. With exclusions active, non-folder
                // rows are dimmed to half opacity and folders are set back to full, so a reused
                // view never keeps the other row's opacity.
                descriptionViewHolder.getRootView();
                if (!this.isExcludedListEmpty()) {
                    final View viewById = descriptionViewHolder.getRootView().findViewById(R.id.item_wrapper);
                    if (viewById != null) {
                        if (!(descriptionItem instanceof FolderDescriptionItem)) {
                            viewById.setAlpha(0.5f);
                        } else {
                            viewById.setAlpha(1.0f);
                        }
                    }
                }
                this.descriptionVisitor.acceptItem(descriptionItem, descriptionViewHolder, this.showAllItems);
            }
            if (descriptionItem2 != null) {
                descriptionItem2.setSelected(selected);
                descriptionItem2.setContentPermission(FileListAdapter.defaultPermission);
                this.descriptionVisitor.acceptItem(descriptionItem2, descriptionViewHolder, false);
            }
            this.viewHolderHelper.getClass();
            AdapterTextVisibility.updateTextVisibility(descriptionViewHolder);
            // onCreateViewHolder wires the separator view only for song-type list rows. A letter
            // shows on row 0 and wherever the first trimmed title character differs, ignoring
            // case, from the paged item before it. For example, 'banana' after 'Apple' shows 'B',
            // while 'apple' after 'Avocado' shows none.
            if (descriptionViewHolder.getSeparatorView() != null) {
                boolean visitSectionTitle = false;
                String substring = descriptionItem.getDisplayedTitle();
                if (substring != null) {
                    substring = substring.trim();
                }
                if (descriptionItem != FileListAdapter.emptyItem && !TextUtils.isEmpty((CharSequence) substring)) {
                    substring = substring.substring(0, 1);
                    if (position == 0) {
                        visitSectionTitle = true;
                    } else {
                        // The previous row is read from the paging mechanism at position minus
                        // mHeaderCount minus 1; for example, row 6 with 2 header rows compares
                        // with paged item 3. A missing or blank previous title leaves the letter
                        // hidden.
                        final DescriptionItem previousItem = this.mPagingMechanism.getItemAt(position - this.mHeaderCount - 1);
                        if (previousItem != null && !TextUtils.isEmpty((CharSequence) previousItem.getDisplayedTitle()) && !previousItem.getDisplayedTitle().trim().isEmpty()) {
                            final String substring2 = previousItem.getDisplayedTitle().trim().substring(0, 1);
                            // With disableIndexingForJapanese on, all Japanese characters form one
                            // group: a Japanese title after another Japanese title starts no new
                            // section, and one after a non-Japanese title does. Non-Japanese
                            // titles compare letters as usual.
                            if (((FeatureConfig) this.configurationProvider.get()).isFeatureEnabled("disableIndexingForJapanese")) {
                                if (isJapaneseCharacter(substring.charAt(0))) {
                                    if (!isJapaneseCharacter(substring2.charAt(0))) {
                                        visitSectionTitle = true;
                                    }
                                } else if (!substring.equalsIgnoreCase(substring2)) {
                                    visitSectionTitle = true;
                                }
                            } else if (!substring.equalsIgnoreCase(substring2)) {
                                visitSectionTitle = true;
                            }
                        }
                    }
                } else {
                    visitSectionTitle = false;
                    substring = "";
                }
                if (visitSectionTitle && !TextUtils.isEmpty((CharSequence) substring)) {
                    // The shown letter is upper-cased, or is '#' for a Japanese first character
                    // when the flag is on.
                    if (((FeatureConfig) this.configurationProvider.get()).isFeatureEnabled("disableIndexingForJapanese")) {
                        if (isJapaneseCharacter(substring.charAt(0))) {
                            descriptionViewHolder.getSeparatorView().setText((CharSequence) "#");
                        } else {
                            descriptionViewHolder.getSeparatorView().setText((CharSequence) substring.toUpperCase());
                        }
                    } else {
                        descriptionViewHolder.getSeparatorView().setText((CharSequence) substring.toUpperCase());
                    }
                    descriptionViewHolder.getSeparatorView().setVisibility(View.VISIBLE);
                } else if (this.isSongType()) {
                    descriptionViewHolder.getSeparatorView().setVisibility(View.INVISIBLE);
                } else {
                    descriptionViewHolder.getSeparatorView().setVisibility(View.GONE);
                }
            }
            // Grid tiles and list rows outside selection mode are long-clickable with a
            // click-action delegate. List rows in selection mode show the selection view and pass
            // the computed selected state to AccessibilityAnnouncer.applyCheckedDelegate.
            if (this.mIsGridLayout || !this.mIsSelectionMode) {
                descriptionViewHolder.getRootView();
                descriptionViewHolder.getRootView().setLongClickable(true);
                descriptionViewHolder.getRootView().setAccessibilityDelegate((View.AccessibilityDelegate) new ClickActionAccessibilityDelegate());
            } else {
                descriptionViewHolder.getSelectionView().setVisibility(View.VISIBLE);
                descriptionViewHolder.getRootView();
                accessibilityHelper.getClass();
                AccessibilityAnnouncer.applyCheckedDelegate(descriptionViewHolder.getRootView(), selected);
            }
            descriptionViewHolder.setPosition(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        DescriptionViewHolder descriptionViewHolder;
        if (this.mHasHeader && viewType < this.mHeaderCount) {
            descriptionViewHolder = new DescriptionViewHolder(this.mHeaderView);
        } else {
            final CloudAppListQueryDto queryDto = this.mQueryDto;
            final String typeOfItem = queryDto.getTypeOfItem();
            if (this.mIsGridLayout) {
                // Album, collection, music group, document, ALL, repository, story and several
                // gallery and movie types show a title over the tile and get Roboto fonts; other
                // types start from a placeholder photo. Family-share queries never get the
                // overlay.
                final boolean hasTitleOverlay = !queryDto.isForFamilyShare() && ("PICTURE_ALBUMS".equals(typeOfItem) || "PICTURE_ALBUMS_SELECTED".equals(typeOfItem) || "GALLERY_ALBUMS".equals(typeOfItem) || "GALLERY_ALBUMS_SELECTED".equals(typeOfItem) || "COLLECTIONS".equals(typeOfItem) || "VIDEO_PLAYLIST_SELECTED".equals(typeOfItem) || "ARTISTS".equals(typeOfItem) || "ALBUMS".equals(typeOfItem) || "GENRES".equals(typeOfItem) || "PLAYLISTS".equals(typeOfItem) || "SONG_PLAYLIST_SELECTED".equals(typeOfItem) || "DOCUMENT".equals(typeOfItem) || "DOCUMENT_FAVORITES".equals(typeOfItem) || "ALL".equals(typeOfItem) || "REPOSITORY".equals(typeOfItem) || "GALLERY".equals(typeOfItem) || "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES".equals(typeOfItem) || "MOVIE".equals(typeOfItem) || "GALLERY_FAVORITES".equals(typeOfItem) || "PICTURE_SCREENSHOTS_ALBUM".equals(typeOfItem) || "GALLERY_CLIENT_GENERATED_ALBUMS".equals(typeOfItem) || "GALLERY_SCAN_PATH_ALBUMS".equals(typeOfItem) || "GALLERY_WITH_SPECIFIC_ALBUM".equals(typeOfItem));
                final DecoratedRecyclingImageView decoratedRecyclingImageView = (DecoratedRecyclingImageView) this.mLayoutInflator.inflate(R.layout.decorated_grid_item, viewGroup, false);
                if (hasTitleOverlay) {
                    decoratedRecyclingImageView.setTextTypeface(this.fontLoader.loadTypeface("Roboto-Medium.ttf"));
                    decoratedRecyclingImageView.setDefaultTypeface(this.fontLoader.loadTypeface("RobotoRegular.ttf"));
                } else {
                    decoratedRecyclingImageView.setImageResource(R.drawable.asset_placeholder_photo);
                }
                // GALLERY_FAVORITES tiles show a favourite icon, and GALLERY tiles get the
                // thumbnail background color.
                if ("GALLERY_FAVORITES".equals(this.mQueryDto.getTypeOfItem())) {
                    decoratedRecyclingImageView.enableFavouriteIcon();
                }
                if ("GALLERY".equals(this.mQueryDto.getTypeOfItem())) {
                    decoratedRecyclingImageView.setBackgroundResource(R.color.grid_item_thumbnail_background);
                }
                descriptionViewHolder = new DescriptionViewHolder(decoratedRecyclingImageView);
                // Inside a GridActivity, the holder also receives the activity's image view and
                // progress view.
                if (this.mFragment instanceof DataViewFragment && ((DataViewFragment) this.mFragment).getHostActivity() instanceof GridActivity) {
                    descriptionViewHolder.setGridImageView(((GridActivity) ((DataViewFragment) this.mFragment).getHostActivity()).getImageView());
                    descriptionViewHolder.setGridProgressView(((GridActivity) ((DataViewFragment) this.mFragment).getHostActivity()).getProgressView());
                }
                final ImageView iconView = (ImageView) descriptionViewHolder.getRootView().findViewById(R.id.icon);
                descriptionViewHolder.setIconView(iconView);
                descriptionViewHolder.setThumbnailView(iconView);
                descriptionViewHolder.setPlaceholderView(iconView);
                descriptionViewHolder.setFavoriteIconView(iconView);
                descriptionViewHolder.setDescriptionView(null);
                descriptionViewHolder.setSelectionView(iconView);
                descriptionViewHolder.setOverlayView(iconView);
                // Rounded clipping is turned off on the icon for photo, gallery, story, movie and
                // map types.
                if (iconView instanceof RoundedImageView) {
                    final String typeOfItem2 = queryDto.getTypeOfItem();
                    if ("GALLERY".equals(typeOfItem2) || "GALLERY_FAVORITES".equals(typeOfItem2) || "PICTURE_SCREENSHOTS_ALBUM".equals(typeOfItem2) || "GALLERY_CLIENT_GENERATED_ALBUMS".equals(typeOfItem2) || "GALLERY_SCAN_PATH_ALBUMS".equals(typeOfItem2) || "GALLERY_WITH_SPECIFIC_ALBUM".equals(typeOfItem2) || "TYPE_GALLERY_WITH_SPECIFIC_STORY".equals(typeOfItem2) || "MOVIE".equals(typeOfItem2) || "GALLERY_MAP".equals(typeOfItem2) || "PICTURE".equals(typeOfItem2)) {
                        ((RoundedImageView) iconView).setClipEnabled(false);
                    }
                }
                // The title, length and info roles are set only when there is an overlay and are
                // null otherwise.
                if (hasTitleOverlay) {
                    descriptionViewHolder.setLengthView(iconView);
                    descriptionViewHolder.setTitleView(iconView);
                    descriptionViewHolder.setInfoView(iconView);
                } else {
                    descriptionViewHolder.setLengthView(null);
                    descriptionViewHolder.setTitleView(null);
                    descriptionViewHolder.setInfoView(null);
                }
                // Each grid icon gets its own listener and is tracked in clickableViews so destroy
                // can detach it.
                iconView.setOnClickListener((View.OnClickListener) new ItemClickListener(this.mLog, this.accessibilityHelper, this.mAdapterListener, this.mRecyclerView));
                this.clickableViews.add(iconView);
            } else {
                // PICTURE and MOVIE use list_item; documents and ALL use the document layout with
                // a section title, section favorite icon and section layout; every other type uses
                // no_frames_list_item.
                if ("PICTURE".equals(typeOfItem) || "MOVIE".equals(typeOfItem)) {
                    descriptionViewHolder = new DescriptionViewHolder(this.mLayoutInflator.inflate(R.layout.list_item, viewGroup, false));
                } else if ("DOCUMENT".equals(typeOfItem) || "DOCUMENT_SELECTED".equals(typeOfItem) || "DOCUMENT_FAVORITES".equals(typeOfItem) || "ALL".equals(typeOfItem)) {
                    descriptionViewHolder = new DescriptionViewHolder(this.mLayoutInflator.inflate(R.layout.files_list_item_document, viewGroup, false));
                    descriptionViewHolder.setSectionTitleView((TextView) descriptionViewHolder.getRootView().findViewById(R.id.section_title));
                    descriptionViewHolder.setSectionFavoriteIconView((ImageView) descriptionViewHolder.getRootView().findViewById(R.id.sectionFavoriteIcon));
                    descriptionViewHolder.setSectionLayout((LinearLayout) descriptionViewHolder.getRootView().findViewById(R.id.sectionLayout));
                } else {
                    descriptionViewHolder = new DescriptionViewHolder(this.mLayoutInflator.inflate(R.layout.no_frames_list_item, viewGroup, false));
                }
                if (this.isSongType()) {
                    descriptionViewHolder.setSeparatorView((TextView) descriptionViewHolder.getRootView().findViewById(R.id.separator));
                }
                // These three types took the document layout above, so the section layout exists
                // and is shown at creation; onBindViewHolder hides it again for DOCUMENT lists not
                // sorted by name.
                if ("DOCUMENT".equals(typeOfItem) || "DOCUMENT_SELECTED".equals(typeOfItem) || "DOCUMENT_FAVORITES".equals(typeOfItem)) {
                    descriptionViewHolder.getSectionLayout().setVisibility(View.VISIBLE);
                }
                descriptionViewHolder.setTitleView(descriptionViewHolder.getRootView().findViewById(R.id.title));
                descriptionViewHolder.setDateView((TextView) descriptionViewHolder.getRootView().findViewById(R.id.date));
                // The date view is made visible only for the three document types.
                if (descriptionViewHolder.getDateView() != null && ("DOCUMENT".equals(this.mQueryDto.getTypeOfItem()) || "DOCUMENT_FAVORITES".equals(this.mQueryDto.getTypeOfItem()) || "DOCUMENT_SELECTED".equals(this.mQueryDto.getTypeOfItem()))) {
                    descriptionViewHolder.getDateView().setVisibility(View.VISIBLE);
                }
                descriptionViewHolder.setSizeView((TextView) descriptionViewHolder.getRootView().findViewById(R.id.size));
                descriptionViewHolder.setDescriptionView((TextView) descriptionViewHolder.getRootView().findViewById(R.id.description));
                descriptionViewHolder.setLengthView(descriptionViewHolder.getRootView().findViewById(R.id.length));
                descriptionViewHolder.setIconView((ImageView) descriptionViewHolder.getRootView().findViewById(R.id.icon));
                // A list row's icon is the thumbnail view the binders load the item's thumbnail into.
                descriptionViewHolder.setThumbnailView(descriptionViewHolder.getIconView());
                // Playlists use their own favorite icon id.
                if ("PLAYLISTS".equals(typeOfItem)) {
                    descriptionViewHolder.setFavoriteIconView(descriptionViewHolder.getRootView().findViewById(R.id.playlist_favorite_icon));
                } else {
                    descriptionViewHolder.setFavoriteIconView(descriptionViewHolder.getRootView().findViewById(R.id.favorite_icon));
                }
                descriptionViewHolder.setNewLabelView(descriptionViewHolder.getRootView().findViewById(R.id.new_label));
                // Low-memory devices get a square icon sized list_view_icon_size; other devices
                // use list_width by list_height. In both cases the icon gets left and right
                // margins and no vertical margin.
                final boolean isLowMemory = this.mIsLowMemory;
                ViewGroup.MarginLayoutParams marginLayoutParams;
                if (isLowMemory) {
                    final ResourceHelper settingsProvider = this.mSettingsHelper;
                    final ActivityLayoutAndDialogHelper activityProvider = this.mActivityProvider;
                    final ViewGroup.LayoutParams layoutParams = descriptionViewHolder.getIconView().getLayoutParams();
                    final int width = settingsProvider.getDimensionRounded(R.dimen.list_view_icon_size);
                    final int height = settingsProvider.getDimensionRounded(R.dimen.list_view_icon_size);
                    activityProvider.getClass();
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) ActivityLayoutAndDialogHelper.createCenteredLayoutParams(layoutParams, width, height);
                } else {
                    final ResourceHelper settingsProvider2 = this.mSettingsHelper;
                    final ActivityLayoutAndDialogHelper activityProvider2 = this.mActivityProvider;
                    final ViewGroup.LayoutParams layoutParams2 = descriptionViewHolder.getIconView().getLayoutParams();
                    final int width2 = settingsProvider2.getDimensionRounded(R.dimen.list_width);
                    final int height2 = settingsProvider2.getDimensionRounded(R.dimen.list_height);
                    activityProvider2.getClass();
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) ActivityLayoutAndDialogHelper.createCenteredLayoutParams(layoutParams2, width2, height2);
                }
                marginLayoutParams.setMargins(this.mSettingsHelper.getDimensionRounded(R.dimen.list_margin_x_short), 0, this.mSettingsHelper.getDimensionRounded(R.dimen.list_margin_short), 0);
                descriptionViewHolder.getIconView().setLayoutParams(marginLayoutParams);
                descriptionViewHolder.setSelectionView(descriptionViewHolder.getRootView().findViewById(R.id.selection));
            }
        }
        return descriptionViewHolder;
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder viewHolder) {
        final DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) viewHolder;
        if (descriptionViewHolder.getIconView() != null) {
            this.mLog.debug("p", "descriptionItem is instance of FolderItem", new Object[0]);
            this.thumbnailManager.cancel(descriptionViewHolder.getSortOrder());
        }
        super.onViewRecycled((RecyclerView.ViewHolder) descriptionViewHolder);
        if (this.mIsGridLayout) {
            descriptionViewHolder.setProgressBar(null);
            descriptionViewHolder.setStatusIconView(null);
            descriptionViewHolder.setThumbnailLoaded(false);
            if (descriptionViewHolder.getIconView() != null) {
                descriptionViewHolder.getIconView().setTag((Object) null);
            }
        } else if (descriptionViewHolder.getIconView() != null) {
            descriptionViewHolder.getIconView().setTag((Object) null);
        }
    }

    @Override
    public void attach(final DataViewFragment dataViewFragment, final RecyclerView recyclerView) {
        super.attach(dataViewFragment, recyclerView);
        this.setupVisitor();
    }

    @Override
    public boolean loadNextPageIfNeeded() {
        final boolean loadNextPageIfNeeded = super.loadNextPageIfNeeded();
        new Thread((Runnable) new Runnable() {
            @Override
            public final void run() {
                FileListAdapter.getEventHandler(FileListAdapter.this).refresh();
            }
        }).start();
        return loadNextPageIfNeeded;
    }

    /**
     * Takes the per-screen arguments of the constructor; the other constructor arguments are not
     * part of its signature.
     */
    public interface AdapterFactory {
        FileListAdapter create(@NonNull AbstractDataFragment dataViewFragment, @Nullable RecyclerView recyclerView, @Nullable CloudAppListQueryDto cloudAppListQueryDto, boolean gridLayout, int numberOfGridColumns);
    }

    /**
     * Click handler for grid icons. It acts only while accessibility is enabled, then reports the
     * click, with the view's adapter position and item id, to the adapter listener's item click
     * listener; otherwise the click does nothing here.
     */
    static final class ItemClickListener implements View.OnClickListener {
        private final Logger2 logger;
        private final AccessibilityAnnouncer accessibilityHelper;
        private final RecyclerViewClickHelper listener;
        private RecyclerView recyclerView;

        ItemClickListener(final Logger2 logger2, final AccessibilityAnnouncer accessibilityHelper, final RecyclerViewClickHelper listener, final RecyclerView recyclerView) {
            this.logger = logger2;
            this.accessibilityHelper = accessibilityHelper;
            this.listener = listener;
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onClick(final View view) {
            final AccessibilityAnnouncer accessibilityHelper = this.accessibilityHelper;
            if (accessibilityHelper.isAccessibilityEnabled()) {
                this.logger.debug("p", "onCreateViewHolder, onclick", new Object[0]);
                final RecyclerViewClickHelper listener = this.listener;
                if (listener != null && listener.getItemClickListener() != null) {
                    final RecyclerViewClickHelper.OnItemClickListener itemClickListener = this.listener.getItemClickListener();
                    final RecyclerView recyclerView = this.recyclerView;
                    recyclerView.getClass();
                    itemClickListener.onItemClick(recyclerView, view, recyclerView.getChildAdapterPosition(view), recyclerView.getChildItemId(view));
                }
            }
        }
    }
}
