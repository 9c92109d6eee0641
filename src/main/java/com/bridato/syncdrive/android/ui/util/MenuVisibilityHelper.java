/*
 * Decides which entries of Android options and context menus are shown, hidden, inflated or
 * removed, based on a query type string, the selected items, feature flags and app configuration.
 * The main entry point, inflateContextMenu, rebuilds the menu from XML for the "ALL" type or
 * resets item visibility for other types. It then hands one selected item to inflateMenuForItem
 * and several to updateMenuItems, and finally settles the favorite, music-sharing and share-link
 * items. Many small update methods each own a few item ids, so whichever runs last decides that
 * id's state. Feature flags are read fresh from the provider at every check.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.RepositoryDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppSearchQueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.ui.gui.views.ItemOpener;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.model.StoryItemDescription;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * All visibility changes go through MenuItem lookups by id. An id missing from the given menu is
 * skipped rather than treated as an error, so the same rules can run against menus inflated from
 * different XML resources.
 */
public final class MenuVisibilityHelper {
    /**
     * Ids that hideConfiguredItems hides. The array is scanned linearly for each menu item, and
     * each scan stops at the first match.
     */
    private static final int[] hiddenItemIds =
    { R.id.context_add_to, R.id.context_delete, R.id.context_remove, R.id.context_share,
            R.id.context_copy_share_link, R.id.context_favorite, R.id.context_unfavorite, R.id.select_items,
            R.id.playlist_context_delete, R.id.playlist_context_download, R.id.delete, R.id.search,
            R.id.context_add_to };

    /**
     * Not used by the menu logic itself; it is only passed through to
     * itemOpener.hasViewerApplication when a document menu is built.
     */
    protected final Logger2 fileUtils;
    private final Context context;

    /**
     * Like fileUtils, this is only handed to hasViewerApplication to decide whether a document has
     * a viewer app.
     */
    private final MimeTypeMapper descriptionHelper;

    /**
     * Instance used for the isMovieType, isFavoriteType, isSongType and isArtistAlbumOrGenreType
     * checks. inflateContextMenu calls static checks on the class instead.
     */
    private final FragmentQueryLogicHelper fragmentTypes;

    /**
     * Supplies network availability, public share options and the highlights save-as-album
     * setting. Several rules offer edit photo or collage only when isNetworkAvailable() returns
     * false.
     */
    private final AppConfig configuration;
    /**
     * get() is called again at every flag check rather than once, so each decision uses whatever
     * FeatureConfig the provider returns at that moment. No flag value is kept in this class.
     */
    private final javax.inject.Provider<FeatureConfig> configurationProvider;

    private final StoriesFeature storiesManager;

    /**
     * Provides the item converter that turns a StoryItemDescription into a DescriptionItem, so its
     * favorite state can be read in inflateContextMenu.
     */
    private final StoryComponentProvider storyHelperProvider;

    public MenuVisibilityHelper(FragmentQueryLogicHelper fragmentTypes,
                                MimeTypeMapper descriptionHelper, Context context,
                                AppConfig configuration,
                                StoriesFeature storiesManager,
                                StoryComponentProvider storyHelperProvider,
                                Logger2 fileUtils,
                                javax.inject.Provider<FeatureConfig> configurationProvider) {
        this.fragmentTypes = fragmentTypes;
        this.descriptionHelper = descriptionHelper;
        this.context = context;
        this.configuration = configuration;
        this.configurationProvider = configurationProvider;
        this.storiesManager = storiesManager;
        this.storyHelperProvider = storyHelperProvider;
        this.fileUtils = fileUtils;
    }

    /**
     * Makes one item visible and leaves its action flags unchanged. If the menu has no item with
     * this id, nothing happens.
     */
    public static void showItem(int id, Menu menu) {
        setItemVisible(menu, id, true, false);
    }

    /**
     * Must only be called on a menu that contains both context_collage and context_edit_photo,
     * because findItem results are used directly. It is called right after inflating
     * gallery_context_menu_with_all_files_view. Collage is always hidden here.
     */
    private void configurePhotoItems(androidx.appcompat.view.menu.MenuBuilder menu) {
        menu.findItem(R.id.context_collage).setVisible(false);
        final MenuItem editPhotoMenu = menu.findItem(R.id.context_edit_photo);
        // Edit photo is offered only when the network is reported unavailable and
        // allFilesEditPhoto is on. For example, with the flag on and the network available the
        // item is hidden.
        if (configuration.isNetworkAvailable()) {
            editPhotoMenu.setVisible(false);
        } else {
            final FeatureConfig manager = configurationProvider.get();
            editPhotoMenu.setVisible(manager.isFeatureEnabled("allFilesEditPhoto"));
        }
    }

    /**
     * Hides each given id. Ids that are absent or repeated cause no error, and an empty list
     * leaves the menu unchanged.
     */
    public static void hideItems(Menu menu, int... ids) {
        for (int id : ids) {
            setItemVisible(menu, id, false, false);
        }
    }

    /**
     * Visits only top-level items by index, so items inside submenus are not checked. An item is
     * hidden when its id matches any entry in hiddenItemIds.
     */
    public static void hideConfiguredItems(Menu menu) {
        int size = menu.size();
        for (int j = 0; j < size; j++) {
            MenuItem item = menu.getItem(j);
            if (item != null) {
                int id = item.getItemId();
                int length = hiddenItemIds.length;
                for (int i = 0; i < length; i++) {
                    if (id == hiddenItemIds[i]) {
                        // The visibility check means items that are already hidden get no
                        // setVisible call at all.
                        if (item.isVisible()) {
                            item.setVisible(false);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Hides every top-level item and skips null slots. Items inside submenus keep their own
     * visibility.
     */
    public static void hideAllItems(Menu menu) {
        int size = menu.size();
        for (int j = 0; j < size; j++) {
            MenuItem item = menu.getItem(j);
            if (item != null) {
                item.setVisible(false);
            }
        }
    }

    /**
     * Never makes an item visible. Items whose ids are listed keep whatever state they already
     * had, and every other top-level item is hidden. With no ids at all, everything is hidden.
     */
    public static void hideAllExcept(Menu menu, int... ids) {
        if (ids.length == 0) {
            hideAllItems(menu);
        } else {
            int size = menu.size();
            // The array is cloned so that sorting does not reorder the caller's varargs array.
            // binarySearch needs sorted input and returns a negative value when the id is absent.
            // For example, ids {7, 3} sort to {3, 7}: an item with id 5 gets a negative result and
            // is hidden, while id 3 is found at index 0 and stays as it is.
            ids = ids.clone();
            Arrays.sort(ids);
            for (int j = 0; j < size; j++) {
                MenuItem item = menu.getItem(j);
                if (item != null && Arrays.binarySearch(ids, item.getItemId()) < 0) {
                    item.setVisible(false);
                }
            }
        }
    }

    /**
     * True only when realtimesCollageEnabled is on and the network is reported unavailable. Both
     * scene and story branches in updateMenuItems rely on this combined test.
     */
    private boolean isRealtimeCollageEnabled() {
        return configurationProvider.get().isFeatureEnabled("realtimesCollageEnabled") && !configuration.isNetworkAvailable();
    }

    /**
     * Returns true as soon as any element is a MovieDescriptionItem. An empty list gives false.
     * The list itself must not be null, because the for-each loop dereferences it.
     */
    private static boolean containsMovie(ArrayList list) {
        boolean result = false;
        for (Object o : list) {
            if (o instanceof MovieDescriptionItem) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Every condition must hold: a non-null query whose item type is "ALL", a non-null menu, a
     * non-empty path, the moveFilesFoldersEnabled flag, and a query that is not a search query.
     * The null checks come first, so a null query short-circuits before getTypeOfItem is called.
     * For example, a search inside the ALL view gives false.
     */
    private boolean canMoveItems(Menu contextMenu,
                                 CloudAppQueryDto dtoQuery, String itemFullPath) {
        return (dtoQuery != null) && "ALL".equals(dtoQuery.getTypeOfItem()) && (contextMenu != null) && (!TextUtils.isEmpty(itemFullPath)) &&
               configurationProvider.get().isFeatureEnabled("moveFilesFoldersEnabled") &&
               !(dtoQuery instanceof CloudAppSearchQueryDto);
    }

    /**
     * Core primitive used by almost every rule here. The item is looked up by id and silently
     * skipped when missing. When isTopAction is true it also receives show-as-action flags 5;
     * every call in this class passes false.
     */
    public static void setItemVisible(Menu menu, int itemId, boolean visible, boolean isTopAction) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(visible);
            if (isTopAction) {
                item.setShowAsActionFlags(5);
            }
        }
    }

    /**
     * Sort visibility first follows albumSortOptionEnabled. For GALLERY_ALBUMS in upload mode,
     * select, new album and sort are then hidden, and because this runs afterwards it overrides
     * the flag. A null query skips the second step.
     */
    public final void updateAlbumMenu(Menu menuContext, CloudAppListQueryDto query,
                                      boolean isUpload) {
        FeatureConfig manager = configurationProvider.get();
        if (manager.isFeatureEnabled("albumSortOptionEnabled")) {
            showItem(R.id.sort_view, menuContext);
        } else {
            setItemVisible(menuContext, R.id.sort_view, false, false);
        }
        if (query != null && "GALLERY_ALBUMS".equals(query.getTypeOfItem()) && isUpload) {
            setItemVisible(menuContext, R.id.select_items, false, false);
            setItemVisible(menuContext, R.id.new_album, false, false);
            setItemVisible(menuContext, R.id.sort_view, false, false);
        }
    }

    /**
     * A null menu is left alone: canMoveItems returns false for it, and the else branch checks for
     * null before hiding.
     */
    public final void updateMoveMenu(Menu contextMenu, CloudAppQueryDto query, String itemFullPath) {
        if (canMoveItems(contextMenu, query, itemFullPath)) {
            showItem(R.id.context_move, contextMenu);
        } else if (contextMenu != null) {
            setItemVisible(contextMenu, R.id.context_move, false, false);
        }
    }

    /**
     * Called at the end of the scene branches in inflateContextMenu and updateMenuItems, so play
     * story is hidden after the other scene rules have run.
     */
    final void updatePlayStoryMenu(androidx.appcompat.view.menu.MenuBuilder menu) {
        final FeatureConfig manager = configurationProvider.get();
        // the slideshow flag is read, but story playback stays hidden in this menu
        manager.isFeatureEnabled("slideshowEnabled");
        setItemVisible(menu, R.id.context_play_story, false, false);
    }

    /**
     * Copy share link is shown only when public share options are on and the share sheet flag is
     * off. For example, with shareSheetEnabled on, the link is hidden even when public sharing is
     * allowed.
     */
    public final void updateShareLinkMenu(Menu contextMenu) {
        final FeatureConfig manager = configurationProvider.get();
        if (configuration.isPublicShareOptionsEnabled()
            && !manager.isFeatureEnabled("shareSheetEnabled")) {
            showItem(R.id.context_copy_share_link, contextMenu);
        } else {
            setItemVisible(contextMenu, R.id.context_copy_share_link, false, false);
        }
    }

    /**
     * A null menu returns at once, and a type that isSupportedQueryType rejects leaves the menu
     * untouched. For "ALL" the menu is rebuilt from XML here. For any other type the menu is
     * expected to be inflated already, and this method only changes visibility. For type "ALL" the
     * query must be non-null, since it is dereferenced without a check.
     */
    public final void inflateContextMenu(androidx.appcompat.view.menu.MenuBuilder contextMenu, String type,
                                         ArrayList selectedItems, MenuInflater inflater, ItemOpener itemOpener,
                                         CloudAppListQueryDto query, String itemFullPath) {
        if (contextMenu == null) {
            return;
        }

        if (FragmentQueryLogicHelper.isSupportedQueryType(type)) {
            // Exactly one of these is true for any list: null or empty gives empty, one element
            // gives singleSelection, and more than one gives multipleSelections.
            boolean empty = selectedItems == null || selectedItems.isEmpty();
            boolean singleSelection = selectedItems != null && selectedItems.size() == 1;
            boolean multipleSelections = selectedItems != null && selectedItems.size() > 1;

            if ("ALL".equals(type)) {
                // inflate appends to the menu, so clearing first stops repeated calls from
                // stacking duplicate entries.
                contextMenu.clear();
                // In a private repository with any selection, only the private-folder menu is
                // inflated. The early return also skips the move, favorite and share rules below.
                if (query.isForPrivateRepo() && !empty) {
                    inflater.inflate(R.menu.private_folder_item_detail_view_menu, contextMenu);
                    return;
                }
                // With nothing selected in the ALL view, no item menu is inflated, so only the
                // move menu can appear.
                if (singleSelection) {
                    DescriptionItem item = (DescriptionItem) selectedItems.get(0);
                    inflateMenuForItem(type, context, itemOpener, contextMenu, inflater, item);
                } else if (multipleSelections) {
                    // The folders menu is used only when every selected item is a folder. The
                    // first non-folder switches to the files menu and stops the loop. For example,
                    // [folder, picture] gives files_context_menu, while [folder, folder] gives
                    // folders_context_menu. Each element must be an AbstractDescriptionItem
                    // because of the cast.
                    int id = R.menu.files_context_menu;
                    for (Object o : selectedItems) {
                        AbstractDescriptionItem item = (AbstractDescriptionItem) o;
                        if (!(item instanceof FolderDescriptionItem)) {
                            id = R.menu.files_context_menu;
                            break;
                        }
                        id = R.menu.folders_context_menu;
                    }
                    inflater.inflate(id, contextMenu);
                    updateMenuItems(contextMenu, type, selectedItems);
                }
                // The move menu is inflated after the item menu, so its entries are appended at
                // the end.
                if (canMoveItems(contextMenu, query, itemFullPath)) {
                    inflater.inflate(R.menu.move_menu, contextMenu);
                }
            } else {
                // Every top-level item is made visible again first, so items hidden for an earlier
                // selection do not stay hidden for this one. The rules below then hide from this
                // full set.
                int i = 0;
                for (int size = contextMenu.size(); i < size; i++) {
                    MenuItem item = contextMenu.getItem(i);
                    if (item == null) {
                        continue;
                    }
                    item.setVisible(true);
                }

                // With no selection, everything is hidden. The favorite and sharing steps after
                // this block can only hide more, except that favorite types show unfavorite when
                // the list is non-empty.
                if (empty) {
                    hideAllItems(contextMenu);
                } else if (singleSelection) {
                    // For one selected item, print shop simply follows the print service flag.
                    FeatureConfig manager = configurationProvider.get();
                    if (manager.isPrintServiceEnabled()) {
                        setItemVisible(contextMenu, R.id.print_shop, true, false);
                    } else {
                        setItemVisible(contextMenu, R.id.print_shop, false, false);
                    }
                    // Print folder is shown only when its flag is on and the type is not GALLERY.
                    // In every other case it is hidden.
                    FeatureConfig featureConfig = configurationProvider.get();
                    if (featureConfig.isPrintFolderEnabled()) {
                        if ("GALLERY".equals(type)) {
                            setItemVisible(contextMenu, R.id.context_print_folder, false, false);
                        } else {
                            setItemVisible(contextMenu, R.id.context_print_folder, true, false);
                        }
                    } else {
                        setItemVisible(contextMenu, R.id.context_print_folder, false, false);
                    }
                    // Edit photo is never made visible in this step. It stays visible from the
                    // reset above only for a picture, with allFilesEditPhoto on and no network.
                    // For example, a picture selected while the network is available loses edit
                    // photo.
                    boolean showEditOption = false;
                    if (selectedItems != null && !selectedItems.isEmpty() &&
                        ((selectedItems.get(0)) instanceof PictureDescriptionItem)) {
                        showEditOption = true;
                    }
                    FeatureConfig manager2 = configurationProvider.get();
                    boolean featureEditEnabled = manager2.isFeatureEnabled("allFilesEditPhoto") && !configuration.isNetworkAvailable();
                    if (!(featureEditEnabled && showEditOption)) {
                        setItemVisible(contextMenu, R.id.context_edit_photo, false, false);
                    }
                    // Collage is hidden for every single selection here. Only the GALLERY_STORIES
                    // and GALLERY_ALBUMS branch below can show it again.
                    setItemVisible(contextMenu, R.id.context_collage, false, false);

                    // These container-selection types hide everything and then show a fixed set.
                    // The video-playlist variant also keeps open, and the album variant does not.
                    if ("VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(type)) {
                        hideAllItems(contextMenu);
                        setItemVisible(contextMenu, R.id.context_open, true, false);
                        setItemVisible(contextMenu, R.id.context_download, true, false);
                        setItemVisible(contextMenu, R.id.context_add_to, true, false);
                        setItemVisible(contextMenu, R.id.context_remove, true, false);
                        setItemVisible(contextMenu, R.id.context_delete, true, false);
                    } else if ("PICTURE_WITH_SPECIFIC_ALBUM_SELECTED".equals(type)) {
                        hideAllItems(contextMenu);
                        setItemVisible(contextMenu, R.id.context_download, true, false);
                        setItemVisible(contextMenu, R.id.context_add_to, true, false);
                        setItemVisible(contextMenu, R.id.context_remove, true, false);
                        setItemVisible(contextMenu, R.id.context_delete, true, false);
                    } else if ("TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES".equals(type)) {
                        setItemVisible(contextMenu, R.id.context_play_story, false, false);
                        setItemVisible(contextMenu, R.id.print_shop, false, false);
                    } else if ("TYPE_STORY_WITH_SPECIFIC_SCENES".equals(type)) {
                        setItemVisible(contextMenu, R.id.context_play, false, false);
                        if (containsMovie(selectedItems)) {
                            setItemVisible(contextMenu, R.id.print_shop, false, false);
                        }
                        FeatureConfig manager3 = configurationProvider.get();
                        if (manager3.isFeatureEnabled("allFilesEditPhoto") && !configuration.isNetworkAvailable()) {
                            setItemVisible(contextMenu, R.id.context_edit_photo, true, false);
                        }
                        updatePlayStoryMenu(contextMenu);
                        updateDeleteStoryMenu(contextMenu);
                    } else if ("GALLERY_FLASHBACKS".equals(type)) {
                        FeatureConfig manager4 = configurationProvider.get();
                        if (!manager4.isPrintServiceEnabled()) {
                            setItemVisible(contextMenu, R.id.print_shop, false, false);
                        }
                    } else if ("TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK".equals(type)) {
                        setItemVisible(contextMenu, R.id.add_to_album, true, false);
                        setItemVisible(contextMenu, R.id.context_favorite, true, false);
                        updateShareMenu(contextMenu);
                    } else {
                        // Collage here depends only on realtimesCollageEnabled, without the
                        // network check that isRealtimeCollageEnabled applies.
                        if ("GALLERY_STORIES".equals(type) || "GALLERY_ALBUMS".equals(type)) {
                            setItemVisible(contextMenu, R.id.context_edit_photo, false, false);
                            FeatureConfig manager5 = configurationProvider.get();
                            if (manager5
                                    .isFeatureEnabled("realtimesCollageEnabled")) {
                                setItemVisible(contextMenu, R.id.context_collage, true, false);
                            }
                            updateSaveAlbumMenu(contextMenu);
                        }
                        updateShareMenu(contextMenu);
                    }

                    // These run after every single-selection branch, so they override any branch's
                    // choice for share link, make private, add to story and mark not screenshot.
                    // Make private receives false here, so it appears whenever the private_folder
                    // flag is on, even for a folder.
                    updateShareLinkMenu(contextMenu);
                    updatePrivateFolderMenu(contextMenu, false);
                    updateAddToStoryMenu(contextMenu);
                    FeatureConfig manager6 = configurationProvider.get();
                    if (manager6.isFeatureEnabled("screenshotAlbum")) {
                        showItem(R.id.context_mark_not_screenshot, contextMenu);
                    } else {
                        setItemVisible(contextMenu, R.id.context_mark_not_screenshot, false, false);
                    }
                } else {
                    // Several selected items are handled entirely by updateMenuItems.
                    updateMenuItems(contextMenu, type, selectedItems);
                }
            }

            // Both favorite items are reset to hidden for every supported type, discarding
            // whatever the branches above set. Only the rules that follow can show them again.
            setItemVisible(contextMenu, R.id.context_favorite, false, false);
            setItemVisible(contextMenu, R.id.context_unfavorite, false, false);

            // For favorite views with a non-empty selection, only unfavorite is shown.
            // selectedItems must be non-null on this path, because isEmpty is called directly.
            if(FragmentQueryLogicHelper.isFavoriteType(type) && !selectedItems.isEmpty()) {
                setItemVisible(contextMenu, R.id.context_unfavorite, true, false);
            } else {
                // If any folder is selected, both favorite items stay hidden.
                boolean containsFolder = false;
                if (selectedItems != null) {
                    for (Object o : selectedItems) {
                        if (o instanceof FolderDescriptionItem) {
                            containsFolder = true;
                            break;
                        }
                    }
                }

                // A StoryDescriptionItem makes the selection not all favorites and stops the scan.
                // A StoryItemDescription is judged by its converted item. Null elements are
                // skipped. Favorite DescriptionItems set containsFavourites. A non-favorite stops
                // the scan, except for the DOCUMENT type, where scanning continues.
                if (!containsFolder && selectedItems != null && !selectedItems.isEmpty()) {
                    boolean containsFavourites = false;
                    boolean isAllFavourites = true;
                    for (final Object selectedItem : selectedItems) {
                        AbstractDescriptionItem item = (AbstractDescriptionItem) selectedItem;
                        if (item == null) {
                            continue;
                        }
                        if (item instanceof StoryDescriptionItem) {
                            isAllFavourites = false;
                            break;
                        }
                        if (item instanceof StoryItemDescription) {
                            // stories in gallery
                            final StoryItemDescription storyItemDescription =
                                    (StoryItemDescription) item;
                            final DescriptionItem converted = storyHelperProvider.getItemConverter()
                                    .toDescriptionItem(storyItemDescription);
                            // A conversion that returns null does not count against the selection
                            // being all favorites.
                            if (converted != null && !converted.isFavorite()) {
                                isAllFavourites = false;
                                break;
                            }
                            continue;
                        }
                        // Any element that is not a story type is cast to DescriptionItem, so the
                        // selection must contain only such items.
                        final DescriptionItem dItem = (DescriptionItem) item;
                        if (dItem.isFavorite()) {
                            containsFavourites = true;
                        } else if ("DOCUMENT".equals(type)) {
                            isAllFavourites = false;
                        } else {
                            // break early for non-document items that are not favorites
                            isAllFavourites = false;
                            break;
                        }
                    }
                    FeatureConfig manager7 = configurationProvider.get();
                    // With the bottom action bar on for PICTURE, GALLERY or MOVIE, this step
                    // leaves both favorite items hidden.
                    boolean shouldSkip = manager7.isFeatureEnabled("bottomActionBarEnabled") &&
                                         ("PICTURE".equals(type) || "GALLERY".equals(type) ||
                                          "MOVIE".equals(type));
                    if (!shouldSkip) {
                        // Example: [favorite, favorite] shows only unfavorite, and [favorite, not
                        // favorite] shows only favorite.
                        if (isAllFavourites) {
                            setItemVisible(contextMenu, R.id.context_favorite, false, false);
                            setItemVisible(contextMenu, R.id.context_unfavorite, true, false);
                        } else {
                            setItemVisible(contextMenu, R.id.context_favorite, true, false);
                            setItemVisible(contextMenu, R.id.context_unfavorite, false, false);
                        }
                    }
                    // This check also applies when shouldSkip is true. An all-favorite selection
                    // with at least one favorite DescriptionItem therefore shows unfavorite even
                    // in the bottom-bar types. A selection made only of StoryItemDescriptions
                    // never sets containsFavourites, so this check does not fire for it.
                    if (containsFavourites && isAllFavourites) {
                        setItemVisible(contextMenu, R.id.context_favorite, false, false);
                        setItemVisible(contextMenu, R.id.context_unfavorite, true, false);
                    }
                }
            }

            // With music sharing off, a single song or song group in the selection is enough to
            // hide both share and copy share link.
            if(!configurationProvider.get().isFeatureEnabled("musicSharing")) {
                if(selectedItems != null) {
                    boolean hide = false;
                    for (Object o : selectedItems) {
                        if (o instanceof SongDescriptionItem || o instanceof SongGroupsDescriptionItem) {
                            hide = true;
                            break;
                        }
                    }
                    if(hide) {
                        setItemVisible(contextMenu, R.id.context_share, false, false);
                        setItemVisible(contextMenu, R.id.context_copy_share_link, false, false);
                    }
                }
            }
            // With the share sheet on, copy share link is always hidden. Share is also hidden when
            // any folder is selected.
            FeatureConfig manager8 = configurationProvider.get();
            if (manager8.isFeatureEnabled("shareSheetEnabled")) {
                setItemVisible(contextMenu, R.id.context_copy_share_link, false, false);
                if (selectedItems != null) {
                    for (int i=0; i<selectedItems.size(); i++) {
                        if (selectedItems.get(i) instanceof FolderDescriptionItem) {
                            setItemVisible(contextMenu, R.id.context_share, false, false);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflation appends, so the caller clears the menu first. The menu inflated depends on the
     * item's class. A song group with a type other than ALBUMS, ARTISTS, GENRES or PLAYLISTS
     * inflates nothing. A null item inflates nothing but still runs the private-folder and
     * new-files steps below.
     */
    @Deprecated
    public final void inflateMenuForItem(String type, Context context, ItemOpener itemOpener, androidx.appcompat.view.menu.MenuBuilder contextMenu, MenuInflater inflater, DescriptionItem item) {
        final boolean isDocument = item instanceof DocumentDescriptionItem;
        if (isDocument) {
            final String mimeType = item.getMimeType();
            inflater.inflate(R.menu.documents_context_menu, contextMenu);
            final String itemExtension = item.getExtension();
            final String itemName = item.getFileName();
            // When no viewer app handles the document's mime type, extension or name, itemOpener
            // adds its own entries to the menu, and is passed false.
            boolean viewerAppMissing = !itemOpener.hasViewerApplication(fileUtils, mimeType, context, descriptionHelper, itemExtension,
                    itemName);
            if (viewerAppMissing) {
                itemOpener.populateContextMenu(item, contextMenu, false);
            }
        }
        else {
            if (item instanceof SongDescriptionItem) {
                inflater.inflate(R.menu.songs_context_menu, contextMenu);
            } else if (item instanceof FolderDescriptionItem) {
                inflater.inflate(R.menu.folders_context_menu, contextMenu);
                // Folders use the folders menu but with open hidden.
                setItemVisible(contextMenu, R.id.context_open, false, false);
            } else if (item instanceof SongGroupsDescriptionItem) {
                if ("ALBUMS".equals(type)) {
                    inflater.inflate(R.menu.albums_context_menu, contextMenu);
                } else if ("ARTISTS".equals(type)) {
                    inflater.inflate(R.menu.artists_context_menu, contextMenu);
                } else if ("GENRES".equals(type)) {
                    inflater.inflate(R.menu.genres_context_menu, contextMenu);
                } else if ("PLAYLISTS".equals(type)) {
                    inflater.inflate(R.menu.playlists_context_menu, contextMenu);
                }
            } else if (item instanceof PictureDescriptionItem) {
                inflater.inflate(R.menu.gallery_context_menu_with_all_files_view, contextMenu);
                configurePhotoItems(contextMenu);
            } else if (item instanceof MovieDescriptionItem) {
                inflater.inflate(R.menu.gallery_context_menu_with_all_files_view, contextMenu);
                configurePhotoItems(contextMenu);
                // Movies share the picture menu and its photo rules, but edit photo is then hidden
                // again, whatever configurePhotoItems decided.
                setItemVisible(contextMenu, R.id.context_edit_photo, false, false);
            } else if (item instanceof NotSupportedDescriptionItem) {
                inflater.inflate(R.menu.not_supported_files_context_menu, contextMenu);
            } else if (item != null) {
                // Any other non-null item type falls back to the uploads menu, and itemOpener
                // populates it with true.
                inflater.inflate(R.menu.uploads_context_menu, contextMenu);
                itemOpener.populateContextMenu(item, contextMenu, true);
            }
        }
        // Make private is offered only for non-folder items when the private_folder flag is on.
        updatePrivateFolderMenu(contextMenu, item instanceof FolderDescriptionItem);
        final FeatureConfig manager = configurationProvider.get();
        boolean newFilesUxEnabled = manager.isFeatureEnabled("newFilesUxEnabled");
        // With newFilesUxEnabled on, documents and songs lose add to, play all, play and open.
        // Other item types are unaffected.
        if (newFilesUxEnabled)
        {
            final boolean isSong = item instanceof SongDescriptionItem;
            if (isDocument || isSong) {
                hideItems(contextMenu, R.id.context_add_to, R.id.context_play_all, R.id.context_play, R.id.context_open);
            }
        }
    }

    /**
     * Only movie types outside upload mode are affected, and every top-level sort_view entry is
     * hidden. This method never shows anything, and a null query does nothing.
     */
    public final void hideSortView(Menu menuContext, CloudAppListQueryDto query,
                                   boolean isUpload) {
        if (query != null) {
            String type = query.getTypeOfItem();
            if (fragmentTypes.isMovieType(type) && !isUpload) {
                int i = 0;
                for (int size = menuContext.size(); i < size; ++i) {
                    MenuItem mi = menuContext.getItem(i);
                    if (mi == null) {
                        continue;
                    }
                    if (mi.getItemId() == R.id.sort_view) {
                        mi.setVisible(false);
                    }
                }
            }
        }
    }

    /**
     * In favorite types, select, sort and create photo book are set visible exactly when not in
     * upload mode, so this can both show and hide them. Other types and a null query leave the
     * menu unchanged.
     */
    public final void updateSelectItems(Menu menuContext, CloudAppListQueryDto query,
                                        boolean isUpload) {
        if (query != null) {
            String type = query.getTypeOfItem();
            if (fragmentTypes.isFavoriteType(type)) {
                int i = 0;
                for (int size = menuContext.size(); i < size; ++i) {
                    MenuItem mi = menuContext.getItem(i);
                    if (mi == null) {
                        continue;
                    }
                    if (mi.getItemId() == R.id.select_items ||
                        mi.getItemId() == R.id.sort_view ||
                        mi.getItemId() == R.id.create_photo_book) {
                        mi.setVisible(!isUpload);
                    }

                }
            }
        }
    }

    /**
     * Photo book is hidden unless both the print service and printServicePhotoBook are enabled. It
     * is never shown here.
     */
    public final void hidePhotoBookItem(Menu contextMenu) {
        FeatureConfig manager = configurationProvider.get();
        if (!manager.isPrintServiceEnabled() ||
            !manager.isFeatureEnabled("printServicePhotoBook")) {
            setItemVisible(contextMenu, R.id.create_photo_book, false, false);
        }
    }

    /**
     * Readies an options menu before it is shown: print shop is hidden without the print service.
     */
    public final void prepareMenu(Menu menu) {
        hidePrintShop(menu);
    }

    /**
     * Only hides print shop. When the print service is on, the item keeps its current state.
     */
    public final void hidePrintShop(Menu contextMenu) {
        final FeatureConfig manager = configurationProvider.get();
        if (!manager.isPrintServiceEnabled()) {
            setItemVisible(contextMenu, R.id.print_shop, false, false);
        }
    }

    /**
     * Upload mode always returns -1. The specific story, flashback and song types are checked
     * first. The bottom-bar test must come before the plain PICTURE/GALLERY/MOVIE test, or the
     * bottom-bar menu would never be chosen. For example, GALLERY_FLASHBACKS with serverFlashbacks
     * on returns the server flashback options menu.
     */
    public final int getMenuResourceId(String type, boolean isUpload) {
        if (!isUpload) {
            if ("TYPE_STORY_WITH_SPECIFIC_SCENES".equals(type) || "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES".equals(type)) {
                return R.menu.saved_stories_options_menu;
            } else if("GALLERY_STORIES".equals(type)) {
                return R.menu.gallery_with_specific_stories_options_menu;
            } else if ("GALLERY_FLASHBACKS".equals(type)) {
                final FeatureConfig manager = configurationProvider.get();
                return manager.isFeatureEnabled("serverFlashbacks") ? R.menu.gallery_with_specific_server_flashback_options_menu : R.menu.gallery_with_flash_back_options_menu;
            } else if ("TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK".equals(type)) {
                return R.menu.gallery_server_flashbacks_detail_selected_options_menu;
            } else if ("SONG".equals(type)) {
                return R.menu.songs_context_menu;
            } else if ("SONG_WITH_SPECIFIC_ALBUM".equals(type)) {
                return R.menu.songs_album_context_menu;
            } else if ("SONG_WITH_SPECIFIC_ARTIST".equals(type)) {
                return R.menu.songs_artist_context_menu;
            } else if ("SONG_WITH_SPECIFIC_GENRE".equals(type)) {
                return R.menu.songs_genre_context_menu;
            } else if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(type)) {
                return R.menu.songs_with_specific_playlist_context_menu;
            } else if ("ALBUMS".equals(type)) {
                return R.menu.albums_context_menu;
            } else if ("ARTISTS".equals(type)) {
                return R.menu.artists_context_menu;
            } else if ("GENRES".equals(type)) {
                return R.menu.genres_context_menu;
            } else if ("PLAYLISTS".equals(type)) {
                return R.menu.playlists_context_menu;
            } else if ("SONG_FAVORITES".equals(type)) {
                return R.menu.favorites_context_menu;
            } else {
                FeatureConfig manager = configurationProvider.get();
                boolean bottomActionBarEnabled = manager.isFeatureEnabled("bottomActionBarEnabled") &&
                                                 ("PICTURE".equals(type) || "GALLERY".equals(type) ||
                                                  "MOVIE".equals(type));
                if (bottomActionBarEnabled) {
                    return R.menu.pictures_context_with_bottom_bar_menu;
                } else if ("PICTURE".equals(type) || "GALLERY".equals(type) || "MOVIE".equals(type)) {
                    return R.menu.pictures_context_menu;
                } else if ("PICTURE_FAVORITES".equals(type) || "GALLERY_FAVORITES".equals(type) || "VIDEO_FAVORITES".equals(type)) {
                    return R.menu.gallery_favorites_context_menu;
                } else if ("PICTURE_ALBUMS".equals(type) || "GALLERY_ALBUMS".equals(type) || "COLLECTIONS".equals(type)) {
                    return R.menu.gallery_albums_context_menu;
                } else if ("PICTURES_WITH_SPECIFIC_ALBUM".equals(type)) {
                    return R.menu.gallery_with_specific_album_context_menu;
                } else if ("GALLERY_WITH_SPECIFIC_ALBUM".equals(type)) {
                    return R.menu.gallery_with_specific_album_context_menu;
                } else if ("MOVIES_WITH_SPECIFIC_COLLECTION".equals(type)) {
                    return R.menu.gallery_with_specific_album_context_menu;
                } else if ("ALL".equals(type)) {
                    return R.menu.files_context_menu;
                } else if ("DOCUMENT".equals(type)) {
                    return R.menu.documents_context_menu;
                } else if ("DOCUMENT_FAVORITES".equals(type)) {
                    return R.menu.document_favorites_context_menu;
                } else if ("PICTURE_WITH_SPECIFIC_ALBUM_SELECTED".equals(type)) {
                    return R.menu.gallery_with_specific_album_context_menu;
                } else if ("VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(type)) {
                    return R.menu.gallery_with_specific_album_context_menu;
                } else if ("SONG_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(type)) {
                    return R.menu.songs_with_specific_playlist_context_menu;
                } else if ("GALLERY_MAP".equals(type)) {
                    return R.menu.locations_gallery_item_selection_options_menu;
                }
            }
        }
        // -1 signals that no menu resource matches, either because of upload mode or because the
        // type is not listed above.
        return -1;
    }

    /**
     * Handles multi-selection for every type and is also called from the ALL path. Edit photo is
     * hidden first for every type. One branch chosen by type then adjusts items, and after the
     * branches, make private and mark not screenshot are always re-evaluated.
     */
    final void updateMenuItems(androidx.appcompat.view.menu.MenuBuilder contextMenu, String type, ArrayList selectedItems) {
        setItemVisible(contextMenu, R.id.context_edit_photo, false, false);
        if ("TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES".equals(type)) {
            hideItems(contextMenu, R.id.context_play_story, R.id.info, R.id.print_shop, R.id.context_play);
        } else if ("GALLERY_FLASHBACKS".equals(type)) {
            hideItems(contextMenu, R.id.context_info, R.id.context_info);
            updateAddToStoryMenu(contextMenu);
            final FeatureConfig manager = configurationProvider.get();
            if (!manager.isPrintServiceEnabled()) {
                setItemVisible(contextMenu, R.id.print_shop, false, false);
            }
            final FeatureConfig featureConfig = configurationProvider.get();
            if (!featureConfig.isPrintFolderEnabled()) {
                setItemVisible(contextMenu, R.id.context_print_folder, false, false);
            }

        } else if ("TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK".equals(type)) {
            setItemVisible(contextMenu, R.id.add_to_album, true, false);
            setItemVisible(contextMenu, R.id.context_favorite, true, false);
            updateShareMenu(contextMenu);
            final FeatureConfig manager = configurationProvider.get();
            if (!manager.isPrintServiceEnabled()) {
                setItemVisible(contextMenu, R.id.print_shop, false, false);
            }
        } else if ("TYPE_STORY_WITH_SPECIFIC_SCENES".equals(type)) {
            updateAddToStoryMenu(contextMenu);
            hideItems(contextMenu, R.id.info, R.id.context_play);
            if (containsMovie(selectedItems)) {
                setItemVisible(contextMenu, R.id.print_shop, false, false);
            } else {
                final FeatureConfig manager = configurationProvider.get();
                if (!manager.isPrintServiceEnabled()) {
                    setItemVisible(contextMenu, R.id.print_shop, false, false);
                }
            }
            final FeatureConfig featureConfig = configurationProvider.get();
            if (!featureConfig.isPrintFolderEnabled()) {
                setItemVisible(contextMenu, R.id.context_print_folder, false, false);
            }
            if (isRealtimeCollageEnabled()) {
                showItem(R.id.context_collage, contextMenu);
            } else {
                setItemVisible(contextMenu, R.id.context_collage, false, false);
            }
            updatePlayStoryMenu(contextMenu);
            updateDeleteStoryMenu(contextMenu);
        } else if ("GALLERY_STORIES".equals(type)) {
            hideItems(contextMenu, R.id.context_open, R.id.context_rename_story, R.id.context_add_to_story,
                    R.id.context_delete_story);
            if (containsMovie(selectedItems)) {
                setItemVisible(contextMenu, R.id.print_shop, false, false);
            } else {
                final FeatureConfig manager = configurationProvider.get();
                if (!manager.isPrintServiceEnabled()) {
                    setItemVisible(contextMenu, R.id.print_shop, false, false);
                }
            }
            if (isRealtimeCollageEnabled()) {
                showItem(R.id.context_collage, contextMenu);
            } else {
                setItemVisible(contextMenu, R.id.context_collage, false, false);
            }
            updateSaveAlbumMenu(contextMenu);
        } else if (fragmentTypes.isSongType(type)) {
            hideAllItems(contextMenu);
            updateShareMenu(contextMenu);
            updateShareLinkMenu(contextMenu);
            for (int id : new int[] { R.id.context_play_all, R.id.context_play, R.id.context_delete,
                    R.id.context_add_to, R.id.context_download }) {
                showItem(id, contextMenu);
            }
        } else if (fragmentTypes.isArtistAlbumOrGenreType(type)) {
            hideAllItems(contextMenu);
            // For ARTISTS, share and share link stay hidden from hideAllItems, because their
            // update methods are skipped.
            if (!"ARTISTS".equals(type)) {
                updateShareMenu(contextMenu);
                updateShareLinkMenu(contextMenu);
            }
            for (int id : new int[] { R.id.context_play, R.id.context_delete, R.id.playlist_context_delete,
                    R.id.context_add_to, R.id.context_download }) {
                showItem(id, contextMenu);
            }
        } else if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(type)) {
            hideAllItems(contextMenu);
            updateShareMenu(contextMenu);
            updateShareLinkMenu(contextMenu);
            setItemVisible(contextMenu, R.id.context_play, true, false);
            setItemVisible(contextMenu, R.id.context_delete, true, false);
            setItemVisible(contextMenu, R.id.context_remove, true, false);
            setItemVisible(contextMenu, R.id.playlist_context_delete, true, false);
            setItemVisible(contextMenu, R.id.context_add_to, true, false);
            setItemVisible(contextMenu, R.id.context_download, true, false);
        } else if ("PICTURE_WITH_SPECIFIC_ALBUM_SELECTED".equals(type) || "VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(type) || "SONG_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(type)) {
            hideAllItems(contextMenu);
            setItemVisible(contextMenu, R.id.context_download, true, false);
            setItemVisible(contextMenu, R.id.context_add_to, true, false);
            setItemVisible(contextMenu, R.id.context_remove, true, false);
            setItemVisible(contextMenu, R.id.context_delete, true, false);
            if (isRealtimeCollageEnabled()) {
                setItemVisible(contextMenu, R.id.context_collage, true, false);
            }
        } else if ("PICTURES_WITH_SPECIFIC_ALBUM".equals(type) || "MOVIES_WITH_SPECIFIC_COLLECTION".equals(type)) {
            // Specific album or collection views start from all items visible, then hide share,
            // copy share link, info and open.
            int i = 0;
            for (int size = contextMenu.size(); i < size; ++i) {
                MenuItem mi = contextMenu.getItem(i);
                if (mi == null) {
                    continue;
                }
                mi.setVisible(true);
            }
            setItemVisible(contextMenu, R.id.context_share, false, false);
            setItemVisible(contextMenu, R.id.context_copy_share_link, false, false);
            setItemVisible(contextMenu, R.id.context_info, false, false);
            setItemVisible(contextMenu, R.id.context_open, false, false);
        } else if ("GALLERY_PRINT_FOLDER".equals(type)) {
            // The print-folder type does no reset, so the items keep their state from the caller.
            // Remove from print is shown, and collage is hidden when the photo editor flag is on.
            setItemVisible(contextMenu, R.id.context_remove_from_print, true, false);
            final FeatureConfig manager = configurationProvider.get();
            if(manager.isImagelyPhotoEditorEnabled())
                setItemVisible(contextMenu, R.id.context_collage, false, false);
        } else {
            // Default branch: everything is hidden, then the base actions are shown again. Print
            // shop and print folder are only ever shown here, never hidden, because hideAllItems
            // already hid them.
            hideAllItems(contextMenu);
            setItemVisible(contextMenu, R.id.context_delete, true, false);
            setItemVisible(contextMenu, R.id.context_remove, true, false);
            setItemVisible(contextMenu, R.id.playlist_context_delete, true, false);
            setItemVisible(contextMenu, R.id.context_add_to, true, false);
            updateAddToStoryMenu(contextMenu);
            FeatureConfig manager = configurationProvider.get();
            if (manager.isPrintServiceEnabled()) {
                setItemVisible(contextMenu, R.id.print_shop, true, false);
            }
            final FeatureConfig featureConfig = configurationProvider.get();
            if (featureConfig.isPrintFolderEnabled()) {
                if ("GALLERY".equals(type)) {
                    setItemVisible(contextMenu, R.id.context_print_folder, false, false);
                } else {
                    setItemVisible(contextMenu, R.id.context_print_folder,true, false);
                }
            }
            setItemVisible(contextMenu, R.id.playlist_context_download, true, false);
            if (isRealtimeCollageEnabled()) {
                // a collage is only offered when every selected item is a picture
                boolean allImages = true;
                // selectedItems must be non-null here, and each element is cast to
                // AbstractDescriptionItem. For example, [picture, movie] keeps collage hidden.
                Iterator iterator = selectedItems.iterator();
                while (iterator.hasNext()) {
                    AbstractDescriptionItem item = (AbstractDescriptionItem) iterator.next();
                    if (!(item instanceof PictureDescriptionItem)) {
                        allImages = false;
                        break;
                    }
                }
                if (allImages) setItemVisible(contextMenu, R.id.context_collage, true, false);
            }
            // In the ALL type, any selected folder keeps download, favorite and unfavorite hidden.
            // When called from inflateContextMenu, the favorite pair is reset and decided again
            // afterwards.
            if (!("ALL".equals(type) && selectedItems != null && selectedItems.stream()
                    .anyMatch(item -> item instanceof FolderDescriptionItem))) {
                setItemVisible(contextMenu, R.id.context_download, true, false);
                setItemVisible(contextMenu, R.id.context_favorite, true, false);
                setItemVisible(contextMenu, R.id.context_unfavorite, true, false);
            }
            updateShareMenu(contextMenu);
            updateShareLinkMenu(contextMenu);
        }
        // A null list counts as having no folder. Any folder in the selection hides make private.
        boolean hasFolder = selectedItems != null && selectedItems.stream()
                .anyMatch(descriptionItem -> descriptionItem instanceof FolderDescriptionItem);
        updatePrivateFolderMenu(contextMenu, hasFolder);
        FeatureConfig manager = configurationProvider.get();
        if (manager.isFeatureEnabled("screenshotAlbum")) {
            showItem(R.id.context_mark_not_screenshot, contextMenu);
        } else {
            setItemVisible(contextMenu, R.id.context_mark_not_screenshot, false, false);
        }
    }

    /**
     * The checks run in order, and a folder whose content permission is unknown returns true at
     * once, before the music rule. Other non-null, non-repository items use the inverse of their
     * share-forbidden flag, while null and repository items start from true. With musicSharing
     * off, songs and song groups always give false. For example, a song that is not
     * share-forbidden returns false when musicSharing is off.
     */
    public final boolean isShareAllowed(DescriptionItem descriptionItem) {
        boolean shareFlag = true;
        if (descriptionItem instanceof FolderDescriptionItem && descriptionItem.getContentPermission().isUnknown()) {
            return shareFlag;
        }

        if (descriptionItem != null && !(descriptionItem instanceof RepositoryDescriptionItem)) {
            shareFlag = !descriptionItem.getShareForbidden();
        }

        if(!configurationProvider.get().isFeatureEnabled("musicSharing") &&
           (descriptionItem instanceof SongDescriptionItem ||
            descriptionItem instanceof SongGroupsDescriptionItem)) {
            shareFlag = false;
        }
        return shareFlag;
    }

    /**
     * Removes items instead of hiding them, so later setItemVisible or showItem calls for these
     * ids find nothing and have no effect on this menu.
     */
    public final void removeUnsupportedItems(androidx.appcompat.view.menu.MenuBuilder contextMenu) {
        FeatureConfig manager = configurationProvider.get();
        if (!manager.isPrintServiceEnabled()) {
            contextMenu.removeItem(R.id.print_shop);
        }
        if (!manager.isFeatureEnabled("private_folder")) {
            contextMenu.removeItem(R.id.context_make_private);
        }
    }

    /**
     * Called from the single-selection path and several updateMenuItems branches. Each call hides
     * add to story again, overriding any earlier reset that made it visible.
     */
    public final void updateAddToStoryMenu(Menu menu) {
        final FeatureConfig manager = configurationProvider.get();
        // the slideshow flag is read, but adding to a story stays hidden in this menu
        manager.isFeatureEnabled("slideshowEnabled");
        setItemVisible(menu, R.id.context_add_to_story, false, false);
    }


    /**
     * Share follows only the public share option here. The music-sharing and share-sheet steps in
     * inflateContextMenu can still hide it afterwards.
     */
    public final void updateShareMenu(Menu menu) {
        if (configuration.isPublicShareOptionsEnabled()) {
            showItem(R.id.context_share, menu);
        } else {
            setItemVisible(menu, R.id.context_share, false, false);
        }
    }

    /**
     * Delete is shown when either highlights flag is on and hidden otherwise. This overrides any
     * earlier choice for delete on the scene paths.
     */
    final void updateDeleteStoryMenu(androidx.appcompat.view.menu.MenuBuilder menu) {
        final FeatureConfig config = configurationProvider.get();
        final boolean featureExportEnabled = config.isServerHighlightsEnabled() || config.isAdvancedHighlightsEnabled();
        if (featureExportEnabled) {
            showItem(R.id.context_delete, menu);
        }  else {
            setItemVisible(menu, R.id.context_delete, false, false);
        }
    }

    /**
     * Changes only the icon, title and content description, never visibility. A menu without the
     * favorite item is left unchanged. With isSelectedAllFavorites true, the item takes the
     * unfavorite title, string and enabled-favorite icon.
     */
    public final void updateFavoriteBottomItem(android.view.Menu contextMenu, boolean isSelectedAllFavorites){
        final MenuItem favoriteItem = contextMenu.findItem(R.id.context_favorite);
        if (favoriteItem != null) {
            if (isSelectedAllFavorites) {
                favoriteItem.setIcon(R.drawable.asset_toolbar_favorite_enabled);
                favoriteItem.setTitle(R.string.bottom_bar_multi_select_unfavorite);
                favoriteItem.setContentDescription(context.getString(R.string.bottom_bar_multi_select_unfavorite));
            } else {
                favoriteItem.setIcon(R.drawable.asset_toolbar_unfavorite_enabled);
                favoriteItem.setTitle(R.string.bottom_bar_multi_select_favorite);
                favoriteItem.setContentDescription(context.getString(R.string.bottom_bar_multi_select_favorite));
            }
        }
    }

    /**
     * Acts only when highlightCollections is on. Save album is then hidden unless save-as-album is
     * enabled and the network is unavailable. The item is never shown here, and with the flag off
     * it is left as it was.
     */
    public final void updateSaveAlbumMenu(Menu menu) {
        final FeatureConfig manager = configurationProvider.get();
        if (manager.isFeatureEnabled("highlightCollections")) {
            boolean featureExportEnabled = configuration.isHighlightsSaveAsAlbumEnabled() && !configuration.isNetworkAvailable();
            if (!featureExportEnabled) {
                setItemVisible(menu, R.id.context_save_album, false, false);
            }
        }
    }

    /**
     * Make private is shown only when the private_folder flag is on and no folder is part of the
     * selection. Otherwise it is hidden.
     */
    public final void updatePrivateFolderMenu(Menu menu, boolean selectedFolder) {
        final FeatureConfig manager = configurationProvider.get();
        if (manager.isFeatureEnabled("private_folder") && !selectedFolder) {
            showItem(R.id.context_make_private, menu);
        } else {
            setItemVisible(menu, R.id.context_make_private, false, false);
        }
    }

    /**
     * In the family share folder, moving, making private, the print folder and stories do not
     * apply. Delete stays only when the owner of the one selected item is known (folderLcid).
     */
    public final void updateFamilyShareMenu(Menu menu, boolean familyShare, String folderLcid) {
        if (!familyShare) {
            return;
        }
        hideItems(menu, R.id.context_move, R.id.context_make_private, R.id.context_print_folder,
                R.id.context_add_to_story);
        // A null or empty folderLcid hides delete. A non-empty value leaves delete in whatever
        // state earlier rules set, since this method never shows it.
        if (TextUtils.isEmpty(folderLcid)) {
            setItemVisible(menu, R.id.context_delete, false, false);
        }
    }
}
