/*
 * Drives a list of flashback rows, each showing a story title, an overflow button and a nested
 * grid of that story's media fed by an adapter built on every bind. Tapping a row's overflow
 * button stores the row position in selectedPosition, builds a popup menu and adjusts it to the
 * affected items and feature flags. Choosing an entry hands the same items to the fragment
 * listener for sharing, favorites, download, album, print or story creation. The items come from
 * flashbacksManager when it holds any, otherwise from the tapped row's media via getSelectedItems.
 * lowMemoryCheckPassed gates whether any rows are shown, and printFolderPending records a
 * print-folder request until the caller clears it.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragment;
import com.bridato.syncdrive.android.ui.gui.widget.SquareGridLayoutManager;
import com.bridato.syncdrive.android.ui.util.AlbumPickerHelper;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.minonia.android.features.flashbacks.util.FlashbackItemHolder;
import com.minonia.android.features.printservice.util.PrintSelectionListener;
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler;
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.util.Logger2;
import com.minonia.syncdrive.android.image.ImageLoader;
import com.minonia.syncdrive.android.image.util.LowMemoryChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for flashback stories that is also the click listener for every row's overflow
 * button and for the popup menu that button opens.
 */
public final class FlashbackYearAdapter extends RecyclerView.Adapter implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    protected CopyrightShareWarning copyrightShareWarning;
    /**
     * Replaced on each bind, so it always refers to the nested grid adapter of the most recently
     * bound row, not of any particular visible row.
     */
    protected FlashbackStoryGridAdapter storyAdapterHelper;
    FragmentActivity activity;
    List<StoryDescriptionItem> storyItems;
    /**
     * Set to true only when "add to album" acts on a tapped row's own items rather than on items
     * held by flashbacksManager; it is never reset in this class.
     */
    public boolean showOverflowMenu = false;
    /**
     * Raised by the print-folder menu action; callers read it with isPrintFolderPending and reset
     * it with clearPrintFolderPending.
     */
    private boolean printFolderPending = false;
    /**
     * Written by onClick before the popup is shown and read later by getSelectedItems, so the menu
     * acts on the row whose button opened it.
     */
    private int selectedPosition = 0;
    /**
     * When false, getItemCount reports zero and the list renders empty; it starts true and only
     * the feature flag in the constructor, showItems or hideItems change it.
     */
    private boolean lowMemoryCheckPassed = true;
    private final Logger2 logger;
    private final WindowManager windowManager;
    private final StoryDescriptionItemMapper storyRepository;
    private final FlashbackItemHolder flashbacksManager;
    private final SncConfigManager configuration;
    private final AlbumPickerHelper dialogHelper;
    private final ImageLoader imageManager;
    private final dagger.internal.Provider configurationProvider;
    private final FlashbackStoryGridAdapter.StoryGridAdapterCreator observerFactory;
    private final FlashbacksFragment listener;
    private final PrintSelectionListener printServiceHelper;
    private final PrintServiceActivityHandler printHelper;

    public FlashbackYearAdapter(WindowManager windowManager,
                                FlashbackItemHolder flashbacksManager,
                                SncConfigManager configuration,
                                AlbumPickerHelper dialogHelper,
                                CopyrightShareWarning copyrightShareWarning,
                                Logger2 logger,
                                ImageLoader imageManager,
                                LowMemoryChecker lowMemoryChecker,
                                dagger.internal.Provider configurationProvider,
                                FlashbackStoryGridAdapter.StoryGridAdapterCreator observerFactory,
                                FlashbacksFragment listener,
                                FragmentActivity activity,
                                List<StoryDescriptionItem> storyItems,
                                StoryDescriptionItemMapper storyRepository,
                                PrintServiceActivityHandler printHelper,
                                PrintSelectionListener printServiceHelper
    ) {
        // The device check runs only behind the feature flag; with the flag off every device shows
        // its rows.
        if (((FeatureConfig) configurationProvider.get()).isFeatureEnabled("photosAndVideosLowMemoryCheck")) {
            lowMemoryCheckPassed = !lowMemoryChecker.isLowMemoryDevice(activity);
        }
        this.logger = logger;
        this.activity = activity;
        this.listener = listener;
        this.storyItems = storyItems;
        this.windowManager = windowManager;
        this.storyRepository = storyRepository;
        this.flashbacksManager = flashbacksManager;
        this.configuration = configuration;
        this.dialogHelper = dialogHelper;
        this.copyrightShareWarning = copyrightShareWarning;
        this.imageManager = imageManager;
        this.configurationProvider = configurationProvider;
        this.observerFactory = observerFactory;
        this.printHelper = printHelper;
        this.printServiceHelper = printServiceHelper;

        activity.getResources().getInteger(R.integer.flashback_swimlane_columns_ux);

        activity.getResources().getInteger(R.integer.flashback_swimlane_columns_tablet_ux);
    }

    @Override
    public final int getItemCount() {
        // Example: five stories with the check passed gives 5, while a low-memory device or a null
        // list gives 0.
        return lowMemoryCheckPassed && storyItems != null ? storyItems.size() : 0;
    }

    public List<StoryDescriptionItem> getStoryItems() {
        return storyItems;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setStoryItems(List<StoryDescriptionItem> storyItems) {
        // The whole list is redrawn because the new list may differ from the old one in any
        // position.
        this.storyItems = storyItems;
        notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so a row's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        logger.debug("d0", "onBindViewHolder. position: %d", position);
        final FlashbackViewHolder holder = (FlashbackViewHolder) vh;
        // The position is stored as a view tag so the single shared listener in onClick can tell
        // which row's button was tapped.
        holder.contextMenuView.setOnClickListener(this);
        holder.contextMenuView.setTag(R.id.flashback_year_context_menu, position);
        StoryDescriptionItem item = storyItems.get(position);
        String storyTitle = item.getStoryTitle();
        holder.title.setText(storyTitle);
        // The button is made invisible rather than gone while action mode is active, and onClick
        // ignores taps on non-visible buttons.
        holder.contextMenuView.setVisibility(listener.isActionModeActive() ? View.INVISIBLE : View.VISIBLE);
        // A fresh grid adapter is created for this row's media on every bind and stored in the
        // shared field.
        storyAdapterHelper = observerFactory.create(listener,
                item.getStoryItemDescriptionList(),
                storyRepository);

        int itemMargin = (int) activity.getResources().getDimension(R.dimen.flashback_swim_lane_images_spacing);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Column count starts from the portrait value, is replaced in landscape, and the tablet
        // value then overrides both orientations.
        int columnNumber = activity.getResources().getInteger(R.integer.flashback_grid_portrait_plus1);
        if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
            columnNumber = activity.getResources().getInteger(R.integer.flashback_grid_landscape_plus1);
        }
        if (configuration.isTablet()) {
            columnNumber = activity.getResources().getInteger(R.integer.flashback_grid_tablet_plus1);
        }

        // Each column gets an equal share of the screen width; for example 1080 pixels over 4
        // columns gives 270.
        int colWidth = displayMetrics.widthPixels / columnNumber;

        // The width is packed into a measure-spec value with UNSPECIFIED mode, and that packed
        // value is what the layout manager receives.
        colWidth = View.MeasureSpec.makeMeasureSpec(colWidth, View.MeasureSpec.UNSPECIFIED);
        SquareGridLayoutManager mLayoutManager = new SquareGridLayoutManager(activity, colWidth, itemMargin, 0);

        holder.recyclerView.setLayoutManager(mLayoutManager);
        holder.recyclerView.setAdapter(storyAdapterHelper);
        // Notified right after attaching so the nested grid draws the current media of this row.
        storyAdapterHelper.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {
        // Taps on a hidden button, as set during action mode in onBindViewHolder, open no menu.
        int visibility = v.getVisibility();
        if (visibility != View.VISIBLE) {
            return;
        }
        selectedPosition = (int) v.getTag(R.id.flashback_year_context_menu);
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.inflate(R.menu.flashback_year_overflow_menu_file);

        ArrayList<DescriptionItem> list;
        // Items already held by flashbacksManager take priority; only when it holds none are the
        // tapped row's own media used.
        if (flashbacksManager.isDescriptionItemsEmpty()) {
            // The cast holds because getSelectedItems always builds and returns an ArrayList.
            list = (ArrayList<DescriptionItem>) getSelectedItems();
        } else {
            list = new ArrayList<>(flashbacksManager.getDescriptionItems());
        }
        // For an empty list both favorite entries keep the visibility set in the menu resource.
        if (!list.isEmpty()) {
            // Null entries are skipped, so a list such as [favorite, null, not favorite] counts as
            // not all favorite and shows "add to favorites".
            boolean allFavorite = true;
            for (DescriptionItem descriptionItem : list) {
                if (descriptionItem != null && !descriptionItem.isFavorite()) {
                    allFavorite = false;
                }
            }
            if (!allFavorite) {
                setMenuItemVisible(popup.getMenu(), R.id.add_to_favorites, true);
                setMenuItemVisible(popup.getMenu(), R.id.remove_from_favorites, false);
            } else {
                setMenuItemVisible(popup.getMenu(), R.id.remove_from_favorites, true);
                setMenuItemVisible(popup.getMenu(), R.id.add_to_favorites, false);
            }
        }

        // Each feature-gated entry is hidden only when it exists in the inflated menu and its flag
        // says so.
        MenuItem createStoryItem = popup.getMenu().findItem(R.id.create_story);
        if (createStoryItem != null &&
                !((FeatureConfig) configurationProvider.get()).isFeatureEnabled("slideshowEnabled")) {
            createStoryItem.setVisible(false);
        }
        MenuItem printAndGiftMenuFileltem = popup.getMenu().findItem(R.id.prints_and_gifts);
        if (printAndGiftMenuFileltem != null &&
                !((FeatureConfig) configurationProvider.get()).isPrintServiceEnabled()) {
            printAndGiftMenuFileltem.setVisible(false);
        }

        MenuItem printFolderItem = popup.getMenu().findItem(R.id.context_print_folder);
        if (printFolderItem != null && !((FeatureConfig) configurationProvider.get()).isPrintFolderEnabled()) {
            printFolderItem.setVisible(false);
        }
        MenuItem copyShareLinkItem = popup.getMenu().findItem(R.id.copy_share_link);
        // This entry is hidden when the share-sheet flag is on, the reverse of the other checks
        // above.
        if (copyShareLinkItem != null &&
                (((FeatureConfig) configurationProvider.get()).isFeatureEnabled("shareSheetEnabled"))) {
            copyShareLinkItem.setVisible(false);
        }
        // Menu choices come back to onMenuItemClick, which reads the row from selectedPosition.
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.flash_backs_cardview, null);
        return new FlashbackViewHolder(itemView);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ArrayList<DescriptionItem> list;
        // The item list is rebuilt here with the same rule as in onClick, so it reflects state at
        // the time of the tap.
        if (flashbacksManager.isDescriptionItemsEmpty()) {
            list = (ArrayList<DescriptionItem>) getSelectedItems();
        } else {
            list = new ArrayList<>(flashbacksManager.getDescriptionItems());
        }

        // Returning false with no items leaves the menu choice unhandled and calls nothing on the
        // listener.
        if (list.isEmpty()) {
            return false;
        }
        int menuItemId = item.getItemId();
        if (menuItemId == R.id.create_story) {
            listener.createStory(list);
            listener.finishActionMode();
            return true;
        } else if (menuItemId == R.id.prints_and_gifts) {
            new CloudAppListQueryDtoImpl("GALLERY_FLASHBACKS");
            printServiceHelper.onMediaSelected(activity, list, "Flashbacks");
            return true;
        } else if (menuItemId == R.id.share) {
            copyrightShareWarning.showCopyrightWarning(activity, () -> listener.processSelectedItems(list));
            return true;
        } else if (menuItemId == R.id.copy_share_link) {
            copyrightShareWarning.showCopyrightWarning(activity, () -> listener.shareItems(list));
            return true;
        } else if (menuItemId == R.id.add_to_album) {
            // Marks that the album action works on the tapped row's media rather than on items
            // from flashbacksManager.
            if (flashbacksManager.isDescriptionItemsEmpty()) {
                showOverflowMenu = true;
            }

            CloudAppListQueryDtoImpl cloudAppListQueryDto = new CloudAppListQueryDtoImpl("GALLERY_FLASHBACKS");
            // Only the first item is passed to the picker; the empty check above guarantees it
            // exists.
            dialogHelper.launchPicker(cloudAppListQueryDto, list.get(0), item.getTitle().toString(), listener);
            return true;
        } else if (menuItemId == R.id.add_to_favorites) {
            listener.setFavorite(list, true);
            return true;
        } else if (menuItemId == R.id.remove_from_favorites) {
            listener.setFavorite(list, false);
            return true;
        } else if (menuItemId == R.id.download) {
            listener.performDownload(list);
            return true;
        } else if (menuItemId == R.id.context_print_folder) {
            // The flag is set before the listener call so it is already raised while printFolder
            // runs.
            printFolderPending = true;
            listener.printFolder(true);
            return true;
        }
        return false;
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        FlashbackViewHolder flashbackViewHolder = (FlashbackViewHolder) holder;
        logger.debug("d0", "Cleaning item: imageManager.clear");
        // Image clearing is skipped once the activity is finishing or destroyed, so the loader is
        // not handed an activity that is going away.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            imageManager.clearView(activity, flashbackViewHolder.itemView);
        }
        super.onViewRecycled(flashbackViewHolder);
    }

    /**
     * Takes only the per-screen values; the remaining constructor dependencies are not part of
     * this signature.
     */
    public interface Factory {
        FlashbackYearAdapter create(FlashbacksFragment listener,
                                    FragmentActivity activity,
                                    List<StoryDescriptionItem> storyItems,
                                    StoryDescriptionItemMapper repository);
    }

    /**
     * A missing id is ignored, so one helper serves menus that lack some entries.
     */
    public static void setMenuItemVisible(Menu menu, int id, boolean visible) {
        MenuItem menuItem = menu.findItem(id);
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showItems() {
        // Only a real change from hidden to shown triggers a redraw; repeated calls do nothing.
        if (!lowMemoryCheckPassed) {
            lowMemoryCheckPassed = true;
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void hideItems() {
        // Only a real change from shown to hidden triggers a redraw, after which getItemCount
        // reports zero.
        if (lowMemoryCheckPassed) {
            lowMemoryCheckPassed = false;
            notifyDataSetChanged();
        }
    }

    @NonNull
    public final List<DescriptionItem> getSelectedItems() {
        List<DescriptionItem> descriptionItemList = new ArrayList<>();

        // Precondition: selectedPosition must index storyItems, which holds once onClick has
        // stored a bound row's position.
        StoryDescriptionItem storyDescriptionItem = storyItems.get(selectedPosition);
        List<String> descriptionItemIdList = storyDescriptionItem.getStoryMediaIdList();

        for (String mediaId : descriptionItemIdList) {
            // Media ids that the mapper cannot resolve yield null and are left out, so the result
            // may be shorter than the id list or empty.
            DescriptionItem item = storyRepository.toDescriptionItem(mediaId);
            if (item != null) {
                descriptionItemList.add(item);
            }
        }
        return descriptionItemList;
    }

    /**
     * Holds the title, the nested media grid and the overflow button of one flashback row.
     */
    final class FlashbackViewHolder extends RecyclerView.ViewHolder {

        protected final ImageView contextMenuView;
        protected TextView title;
        protected RecyclerView recyclerView;

        FlashbackViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.falshback_title);
            recyclerView = itemView.findViewById(R.id.flash_back_recycleview);
            contextMenuView = itemView.findViewById(R.id.flashback_year_context_menu);
            View parent = (View) contextMenuView.getParent();
            // A TouchAreaExpander built from the button and its parent is posted to the parent's
            // message queue, not run during construction.
            parent.post(new TouchAreaExpander(contextMenuView, parent));
        }
    }

    /**
     * Forwards to the grid adapter of the most recently bound row, so it must not be called before
     * any row has been bound.
     */
    public final void onItemSelected(DescriptionItem currentDescriptionItem) {
        storyAdapterHelper.visitItem(currentDescriptionItem, null);
    }

    /**
     * True from the print-folder menu choice until clearPrintFolderPending is called.
     */
    public final boolean isPrintFolderPending() {
        return printFolderPending;
    }

    public final void clearPrintFolderPending() {
        printFolderPending = false;
    }
}
