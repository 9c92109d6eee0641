/*
 * Binds each kind of description item to a list row's DescriptionViewHolder. As a
 * DescriptionVisitor, its visit methods fill the title and menu text, toggle the favourite,
 * counter, sync and hero indicators, set the checked state and a description string, and start a
 * thumbnail load sized from the configured thumbnail size. Pictures and movies load through the
 * model ThumbnailLoader, while albums, collections and song groups first build a child item or a
 * URI. A gallery album's first thumbnail is resolved on a background block through
 * AlbumThumbnailTask, which comes back through bindAlbumThumbnail. Sort orders returned by
 * thumbnail loads are collected in thumbnailPositions, which those blocks share, and bindItem
 * cancels them and stops further recording.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.RepositoryDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.CoroutinesLauncher;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.GridSizeUtils;
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication;
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.util.ResourceHelper;
import com.minonia.android.adapters.holders.DescriptionViewHolder;
import com.minonia.android.features.flashbacks.HeroImageLoader;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.localcontent.upload.UploadStatusBinder;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.bitmap.BitmapConstants;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView;
import com.minonia.salt.Thumbnail;
import com.minonia.syncdrive.android.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Instances are built by ItemViewVisitorFactory, which also fills in localContentManager.
 */
public final class ItemViewVisitor
    extends DescriptionVisitor
{
    /**
     * Read once from ActivityLayoutAndDialogHelper.isEnabled() at construction. When true,
     * visitSong also puts the author in the menu and replaces a null title or author with a single
     * space.
     */
    private final boolean showAuthor;
    private final AlbumThumbnailCache albumHelper;
    /**
     * Format string from R.string.no_of_tracks. visitSongGroups fills it with String.format, using
     * the group's element count.
     */
    private final String tracksCountFormat;
    /**
     * Launches the AlbumThumbnailTask blocks for gallery albums that are not yet marked loaded.
     */
    private final CoroutinesLauncher mediaUtil;
    private final FormatUtils durationFormatter;
    /**
     * The constructor's context, used for resources, direct image loads and hero images.
     * Repository labels instead check the inherited context field.
     */
    private final Context context2;
    private final MemoryConfig configManager;
    private final HeroImageLoader flashbacksManager;
    /**
     * Starts false and is set true by bindItem, and nothing here resets it. Once bindItem has run,
     * later background album binds still set their holder's sort order but no longer record it.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Sort orders of thumbnail requests. Entries are appended both from the bind path and from
     * background AlbumThumbnailTask blocks, which is why the list is synchronized. bindItem
     * cancels the entries above -1 and then empties the list.
     */
    public final List<Integer> thumbnailPositions = Collections.synchronizedList(new ArrayList<>());
    /**
     * Not set by the constructor. ItemViewVisitorFactory assigns it right after construction, and
     * visitMovie and visitPicture pass it to UploadStatusBinder.
     */
    public LocalContentManager localContentManager;

    public ItemViewVisitor(

        Context context, Logger2 utils, AppConfig configuration, ThumbnailProviderFactory2 thumbnailProviderFactory, GridSizeUtils gridSizeUtils, ResourceHelper uiUtil, ActivityLayoutAndDialogHelper activity,
        FormatUtils formatUtils, HeroImageLoader flashbacksManager, ImageLoader imageLoader, AlbumThumbnailCache albumHelper, CoroutinesLauncher mediaUtil, com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader thumbnailManager1, MemoryConfig configManager, BitmapConstants bitmapConstants,
        DescriptionItemHelper descriptionFactory)

    {
        // Most dependencies go to the DescriptionVisitor constructor; only those kept in this
        // class's own fields are assigned below.
        super(context, utils, configuration, thumbnailProviderFactory, uiUtil, activity, imageLoader, thumbnailManager1, bitmapConstants,
              descriptionFactory);
        context2 = context;
        durationFormatter = formatUtils;
        this.flashbacksManager = flashbacksManager;
        showAuthor = activity.isEnabled();
        // The inherited itemPosition field holds the configured thumbnail size, clamped by
        // GridSizeUtils for this context. Visit methods pass it as the requested width and height,
        // and gallery albums pass it as the width.
        itemPosition = GridSizeUtils.clampToGridSize(configManager.getThumbnailSize(), context);
        this.albumHelper = albumHelper;
        this.mediaUtil = mediaUtil;
        tracksCountFormat = context.getString(R.string.no_of_tracks);
        this.configManager = configManager;
    }

    /**
     * Runs from AlbumThumbnailTask.invoke, inside a block started by visitGalleryAlbums. The sort
     * order returned by albumHelper.bindThumbnail is always stored on the holder. It is recorded
     * for cancellation only when it is above -1 and bindItem has not run. For example, a result of
     * 7 is stored and added to thumbnailPositions, while -1 is stored on the holder but never
     * added.
     */
    public static void bindAlbumThumbnail(ItemViewVisitor visitor, GalleryAlbumsDescriptionItem item, ThumbnailViewState thumbnailParams, ThumbnailLoader thumbnailBinder, DescriptionViewHolder holder)
    {
        // Uses the same tag key under which visitGalleryAlbums tagged the thumbnail view with the
        // album's playlist UID.
        int sortOrder = visitor.albumHelper.bindThumbnail(thumbnailParams, item, thumbnailBinder, R.id.tag_thumbnail_placeholder);
        holder.setSortOrder(sortOrder);
        if ((sortOrder > -1) && !visitor.cancelled.get())
        {
            visitor.thumbnailPositions.add(sortOrder);
        }
    }

    @SuppressLint("DefaultLocale") private String createUriString(int playlistPathHash, String scheme, String groupUri)
    {

        String uriString = String.format("%s%d/%s", scheme, playlistPathHash, groupUri);
        utils.debug("com.bridato.syncdrive.android.ui.description.visitor.f", "createUriString returning: %s", uriString);
        return uriString;
    }

    /**
     * Sets the favorite indicator on the checkbox view.
     */
    final void setFavoriteIndicator(boolean isFavorite)
    {
        // A null view, or any view that is not a DecoratedRecyclingImageView, leaves the indicator
        // as it was.
        final View checkboxView = viewHolder.getCheckboxView();
        if (checkboxView instanceof DecoratedRecyclingImageView)
        {
            ((DecoratedRecyclingImageView) checkboxView).setShowFavouriteIcon(isFavorite);
        }
    }

    /**
     * Shows the hero icon on the details view only when the item's collection category is 2, and
     * hides it for any other value. Nothing happens when the details view is missing or is not a
     * DecoratedRecyclingImageView.
     */
    final void setHeroVisible(GroupDescriptionItem item)
    {
        if (viewHolder.getDetailsView() != null)
        {
            if (viewHolder.getDetailsView() instanceof DecoratedRecyclingImageView)
            {
                ((DecoratedRecyclingImageView) viewHolder.getDetailsView()).setHeroIconVisible(item.getCollectionCategory() == 2);
            }
        }
    }

    /**
     * Of the visit methods, only visitMovie ever passes true: for a movie with no story identifier
     * that is not a favourite item type, where the info text shows the trimmed duration.
     */
    final void setDetailsVisible(boolean visible)
    {
        viewHolder.setCounterVisible(visible);
    }

    /**
     * Drives the holder's sync visibility. Only visitMovie's story branch passes true; the other
     * visit methods pass false to clear it.
     */
    final void setCountVisible(boolean visible)
    {
        viewHolder.setSyncVisible(visible);
    }

    /**
     * Shows the group's title and track count. Album art that is an http or https URL goes through
     * loadThumbnail via a child item built from the link item. Any other non-empty path is loaded
     * directly by imageLoader, and an empty path falls back to the song placeholder icon.
     */
    @Override public void visitSongGroups(SongGroupsDescriptionItem songsGroups)
    {
        onUnbind();
        setFavoriteIndicator(false);
        setCountVisible(false);
        if (viewHolder.getDetailsView() != null)
        {
            viewHolder.setDetailsText(songsGroups.getDisplayedTitle());
        }
        if (viewHolder.getMenuView() != null)
        {
            viewHolder.setMenuText(String.format(tracksCountFormat, songsGroups.getNumberOfElements()));
        }
        if (viewHolder.getThumbnail() != null)
        {
            DescriptionItemHelper df = descriptionFactory;
            String artPath = songsGroups.getAlbumArtPath(df.getSaltClient(), configuration, false);
            if (!TextUtils.isEmpty(artPath))
            {
                if (artPath.startsWith("http:") || artPath.startsWith("https:"))
                {
                    // The content token is copied from the link item only when it is missing, so
                    // the child item built next carries a token; an existing token is kept.
                    if (TextUtils.isEmpty(songsGroups.getContentToken()))
                    {
                        songsGroups.setContentToken(songsGroups.getLinkItem().getContentToken());
                    }
                    String contentToken = songsGroups.getContentToken();
                    DescriptionItem descriptionItem = createDescriptionItem(songsGroups.getLinkItem(), contentToken, artPath);
                    loadThumbnail(descriptionItem, itemPosition, itemPosition, R.drawable.asset_placeholder_song_overlay,
                                  viewHolder.getThumbnail());
                }
                else
                {
                    String url = songsGroups.getAlbumArtPath(df.getSaltClient(), configuration, false);
                    imageLoader.loadUrl(context2, url, viewHolder.getThumbnail());
                }
            }
            else
            {
                setIconResource(R.drawable.asset_placeholder_song_overlay);
            }
        }
        setChecked(songsGroups.isSelected());
        setDetailsVisible(false);
        // The indicator was cleared at the top, so only favourite-type groups end up showing it.
        if (songsGroups.isFavItemType)
        {
            setFavoriteIndicator(true);
        }

    }

    /**
     * Story movies show the title with the sync indicator and a "Story : " description; other
     * movies show the trimmed duration as info text. Favourite-type movies then replace the title,
     * menu and description with the displayed title and element count. For example, "Trip" with 5
     * elements gives "Trip : Count 5". Other movies take the indicator from isFavorite.
     */
    @Override public void visitMovie(MovieDescriptionItem movie)
    {
        onUnbind();
        setCountVisible(false);
        if (!TextUtils.isEmpty(movie.getStoryIdentifier()))
        {
            viewHolder.setDetailsText(movie.getTitle());
            setCountVisible(true);
            setDetailsVisible(false);
            setDescription("Story : " + movie.getFileName());
        }
        else
        {
            setCountVisible(false);
            setDetailsVisible(true);
            viewHolder.setInfoText(durationFormatter.formatDurationTrimmed(movie.getDuration()));
            setDescription(movie.getFileName());
        }
        if (movie.isfavItemType())
        {
            String title = movie.getDisplayedTitle();
            String count = String.valueOf(movie.getNumberOfElements());
            setFavoriteIndicator(true);
            // Hides the counter again, even when the duration branch above showed it.
            setDetailsVisible(false);

            if (viewHolder.getDetailsView() != null)
            {
                viewHolder.setDetailsText(title);
            }
            if (viewHolder.getMenuView() != null)
            {
                viewHolder.setMenuText(count);
            }
            setDescription(title + " : Count " + count);
        }
        else
        {
            setFavoriteIndicator(movie.isFavorite());
        }


        // A new model ThumbnailLoader is built on each visit around the inherited
        // thumbnailManager, with a square Thumbnail of itemPosition. The sort order it returns is
        // stored on the holder.
        ThumbnailLoader thumbnailLoader = new ThumbnailLoader(utils, thumbnailManager);
        Thumbnail thumbnail = new Thumbnail(itemPosition, itemPosition);
        int sortOrder = thumbnailLoader.loadThumbnail(viewHolder.getThumbnail(), movie, thumbnail, R.drawable.asset_placeholder_video);
        viewHolder.setSortOrder(sortOrder);
        viewHolder.bindItem(movie);
        setChecked(movie.isSelected());
        if (viewHolder.getPreviewIcon() != null)
        {
            // The hero image loads only into the row at position 0, and only for an album hero
            // video, with the holder's progress bar passed along.
            if (movie.isAlbumHeroVideo() && viewHolder.getPosition() == 0)
            {
                ImageView heroImageView = viewHolder.getPreviewIcon();
                ProgressBar loadingProgressBar = viewHolder.getProgressBar();
                flashbacksManager.loadHeroImage(context2, movie, heroImageView,  loadingProgressBar);
            }
        }
        // Upload state is bound last, using the localContentManager injected by the factory.
        UploadStatusBinder.bindUploadStatus(viewHolder, movie, localContentManager);
    }

    /**
     * The menu shows the creation date formatted by descriptionFactory. The icon comes from
     * setIconForItem with the default file-type drawable, and the description is always the fixed
     * text "Document".
     */
    @Override public void visitDocument(DocumentDescriptionItem document)
    {
        onUnbind();
        setFavoriteIndicator(false);
        setCountVisible(false);
        if (viewHolder.getDetailsView() != null)
        {
            viewHolder.setDetailsText(document.getDisplayedTitle());
        }
        if (viewHolder.getMenuView() != null)
        {
            viewHolder.setMenuText(descriptionFactory.getFormattedCreationDate(document));
        }
        setIconForItem(R.drawable.asset_filetype_default, document);
        setChecked(document.isSelected());
        updateFavorite(document);
        setDetailsVisible(false);

        setDescription("Document");
    }

    /**
     * Sets no text or image: it only clears the favourite, sync and counter indicators around
     * onUnbind.
     */
    @Override public void visitDescription(DescriptionItem descriptionItem)
    {
        setFavoriteIndicator(false);
        setCountVisible(false);
        onUnbind();
        setDetailsVisible(false);
    }

    /**
     * A DESKTOP repository with a non-empty device display name shows that name. Any other device
     * type, or an empty name, shows the repository name, passed through getRepositoryLabel when
     * the inherited context is a BaseSyncApplication. For example, device type "PHONE" always
     * shows the repository name.
     */
    @Override public void visitRepository(RepositoryDescriptionItem repositoryItem)
    {
        setFavoriteIndicator(false);
        setCountVisible(false);

        if (viewHolder.getDetailsView() != null)
        {
            String displayedTitle =
                "DESKTOP".equals(repositoryItem.getDeviceType()) ? repositoryItem.getDeviceDisplayName() : null;
            if (!TextUtils.isEmpty(displayedTitle))
            {
                viewHolder.setDetailsText(displayedTitle);
            }
            else
            {
                String repositoryName = repositoryItem.getRepoName();
                viewHolder.setDetailsText(context instanceof BaseSyncApplication
                                          ? ((BaseSyncApplication) context).getRepositoryLabel(repositoryName)
                                          : repositoryName);
            }
        }
        if (viewHolder.getMenuView() != null)
        {
            viewHolder.setMenuText(" ");
        }
        setIconResource(R.drawable.asset_filetype_folder);

        updateFavorite(repositoryItem);
        setDetailsVisible(false);
    }

    /**
     * The description starts as the file name and is replaced for favourite-type items by "title :
     * Count n". Non-favourite pictures get a blank menu and take their indicator from isFavorite.
     */
    @Override public void visitPicture(PictureDescriptionItem pictureItem)
    {
        onUnbind();
        setDescription(pictureItem.getFileName());
        if (pictureItem.isfavItemType())
        {
            String title = pictureItem.getDisplayedTitle();
            String count = String.valueOf(pictureItem.getNumberOfElements());
            setFavoriteIndicator(true);

            if (viewHolder.getDetailsView() != null)
            {
                viewHolder.setDetailsText(title);
            }
            if (viewHolder.getMenuView() != null)
            {
                viewHolder.setMenuText(count);
            }
            setDescription(title + " : Count " + count);
        }
        else
        {
            setFavoriteIndicator(pictureItem.isFavorite());
            if (viewHolder.getMenuView() != null)
            {
                viewHolder.setMenuText(" ");
            }
        }

        ThumbnailLoader thumbnailLoader = new ThumbnailLoader(utils, thumbnailManager);
        Thumbnail thumbnail = new Thumbnail(itemPosition, itemPosition);
        int sortOrder = thumbnailLoader.loadThumbnail(viewHolder.getThumbnail(), pictureItem, thumbnail, R.drawable.asset_placeholder_photo);
        viewHolder.setSortOrder(sortOrder);
        // Added even when the load returns -1; bindItem skips such entries when cancelling.
        thumbnailPositions.add(sortOrder);
        viewHolder.bindItem(pictureItem);
        if (viewHolder.getPreviewIcon() != null)
        {
            // As with movies, the hero image is loaded only for an album hero image in the row at
            // position 0.
            if (pictureItem.isAlbumHeroImage() && viewHolder.getPosition() == 0)
            {
                ImageView heroImageView = viewHolder.getPreviewIcon();
                ProgressBar loadingProgressBar = viewHolder.getProgressBar();
                flashbacksManager.loadHeroImage(context2, pictureItem, heroImageView, loadingProgressBar);
            }
        }
        setChecked(pictureItem.isSelected());
        setDetailsVisible(false);
        // The counter and sync indicators are cleared only after the thumbnail and hero bindings.
        setCountVisible(false);
        UploadStatusBinder.bindUploadStatus(viewHolder, pictureItem, localContentManager);
    }

    /**
     * Shows only the displayed title, a blank menu and an icon from setIconForItem. The favourite
     * state comes from updateFavorite after the indicator has been cleared.
     */
    @Override public void visitNotSupported(NotSupportedDescriptionItem notSupportedItem)
    {

        setFavoriteIndicator(false);

        if (viewHolder.getDetailsView() != null)
        {
            viewHolder.setDetailsText(notSupportedItem.getDisplayedTitle());
        }
        if (viewHolder.getMenuView() != null)
        {
            viewHolder.setMenuText(" ");
        }
        setIconForItem(R.drawable.asset_filetype_default, notSupportedItem);
        updateFavorite(notSupportedItem);
        setDetailsVisible(false);
    }

    @Override public void visitPictureAlbums(PictureAlbumsDescriptionItem pictureAlbum)
    {
        onUnbind();
        setFavoriteIndicator(false);

        setCountVisible(false);
        if (viewHolder.getDetailsView() != null)
        {
            viewHolder.setDetailsText(pictureAlbum.getDisplayedTitle());
        }
        if (viewHolder.getMenuView() != null)
        {
            viewHolder.setMenuText(String.valueOf(pictureAlbum.getNumberOfElements()));
        }

        if (pictureAlbum.getNumberOfElements() > 0)
        {
            int playlistPathHash = pictureAlbum.getReposPath() == null ? 0 : pictureAlbum.getReposPath().hashCode();
            String sourceUri = createUriString(playlistPathHash, "playlist://picture/", pictureAlbum.getGroupUID());
            DescriptionItem childItem = createDescriptionItem(pictureAlbum.getLinkItem(), sourceUri, sourceUri);
            loadThumbnail(childItem, itemPosition, itemPosition, R.drawable.asset_placeholder_photo, viewHolder.getThumbnail());
        }
        else
        {
            loadScaledDrawable(viewHolder.getThumbnail(), R.drawable.asset_placeholder_photo, itemPosition, itemPosition);
        }
        setChecked(pictureAlbum.isSelected());
        setDetailsVisible(false);
    }

    @Override public void visitSong(SongDescriptionItem song)
    {
        setCountVisible(false);

        String songName = "";
        // With showAuthor, a null title or author becomes a single space. Without it, the title is
        // set as is and the menu is left unchanged.
        if (showAuthor)
        {
            songName = song.getDisplayedTitle();
            viewHolder.setDetailsText(songName != null ? songName : " ");
            String author = song.getAuthor();

            if (viewHolder.getMenuView() != null)
            {
                viewHolder.setMenuText(author != null ? author : " ");
            }
        }
        else
        {
            songName = song.getDisplayedTitle();
            viewHolder.setDetailsText(songName);
            song.getAuthor();
        }

        setFavoriteIndicator(false);
        // The song item itself is the thumbnail source, with the song placeholder.
        loadThumbnail(song, itemPosition, itemPosition, R.drawable.asset_placeholder_song_overlay, viewHolder.getThumbnail());
        setChecked(song.isSelected());
        updateFavorite(song);
        setDetailsVisible(false);
        setDescription("Music : " + songName);
    }

    /**
     * A non-empty album gets its cover through a playlist query. On the first visit it shows the
     * placeholder, marks the album loaded and resolves the cover on a background block; later
     * visits call AlbumThumbnailCache.Companion.loadThumbnail directly. An empty album shows the
     * photo placeholder icon.
     */
    @Override public void visitGalleryAlbums(GalleryAlbumsDescriptionItem galleryAlbum)
    {
        String displayTitle = galleryAlbum.getDisplayedTitle();
        int albumCount = galleryAlbum.getNumberOfElements();
        // getQuantityString picks the plural form for albumCount and also formats albumCount into
        // the text, so counts such as 1 and 3 can read differently.
        String itemsCountText =
            context2.getResources().getQuantityString(R.plurals.albums_items_count, albumCount, albumCount);
        onUnbind();
        setFavoriteIndicator(false);
        setHeroVisible(galleryAlbum);
        setCountVisible(false);

        if (viewHolder.getDetailsView() != null)
        {
            if (displayTitle != null)
            {
                viewHolder.setDetailsText(displayTitle);
            }
        }
        if (viewHolder.getMenuView() != null)
        {
            viewHolder.setMenuText(itemsCountText);

        }

        if (galleryAlbum.getNumberOfElements() > 0)
        {
            int playlistPathHash = galleryAlbum.getReposPath() == null ? 0 : galleryAlbum.getReposPath().hashCode();
            String sourceUri = createUriString(playlistPathHash, "gallery://picture/", galleryAlbum.getGroupUID());
            if (sourceUri.startsWith("gallery://picture/"))
            {
                // The query asks for a single item (count 1, start 1) of type image-video from
                // this album, sorted by versionCreated in descending order.
                PlaylistDefinitionParameters albumSortingParams = new PlaylistDefinitionParameters();
                albumSortingParams.setSpecificPlaylistUID(galleryAlbum.getGroupUID());
                albumSortingParams.setCount(1);
                albumSortingParams.setStart(1);
                SortInfoDto sortParams = new SortInfoDto();
                sortParams.setField("versionCreated");
                sortParams.setSortType("desc");
                albumSortingParams.setSort(sortParams);
                albumSortingParams.setType("image-video");
                // The view state carries the query, the thumbnail width, the placeholder and the
                // target view, and both paths below use it.
                ThumbnailViewState thumbnailParams = new ThumbnailViewState();
                thumbnailParams.setPlaylistParameters(albumSortingParams);
                thumbnailParams.setWidth(itemPosition);
                thumbnailParams.setPlaceholderResId(R.drawable.asset_placeholder_photo);
                thumbnailParams.setImageView(viewHolder.getThumbnail());
                ThumbnailLoader binder = new ThumbnailLoader(utils, thumbnailManager);
                viewHolder.bindItem(galleryAlbum);

                utils.debug("com.bridato.syncdrive.android.ui.description.visitor.f", "visit %s, loaded %b", galleryAlbum.getDisplayedTitle(),
                        galleryAlbum.isLoaded());
                // isLoaded is set true before the background block starts. A rebind of the same
                // album before the block finishes therefore takes the direct cache path instead of
                // launching another block.
                if (galleryAlbum.isLoaded())
                {
                    AlbumThumbnailCache.Companion.loadThumbnail(thumbnailParams, galleryAlbum, binder);
                }
                else
                {
                    galleryAlbum.setLoaded(true);
                    final ImageView view = viewHolder.getThumbnail();
                    // Without a thumbnail view no block is launched, although the album has
                    // already been marked loaded.
                    if (view != null)
                    {
                        view.setImageResource(R.drawable.asset_placeholder_photo);
                        // Tags the view with the album's playlist UID, under the key that
                        // bindAlbumThumbnail later passes to albumHelper.bindThumbnail.
                        view.setTag(R.id.tag_thumbnail_placeholder, albumSortingParams.getSpecificPlaylistUID());

                        // The holder is copied to a local, so the task keeps this holder even if
                        // the viewHolder field is reassigned before the task runs.
                        final DescriptionViewHolder holder = viewHolder;
                        mediaUtil.launchBlock(new AlbumThumbnailTask(this, galleryAlbum, thumbnailParams, binder, holder));
                    }
                }
            }
            else
            {
                DescriptionItem childItem = createDescriptionItem(galleryAlbum.getLinkItem(), sourceUri, sourceUri);
                loadThumbnail(childItem, itemPosition, itemPosition, R.drawable.asset_placeholder_photo, viewHolder.getThumbnail());
            }
        }
        else
        {
            setIconResource(R.drawable.asset_placeholder_photo);
        }
        setChecked(galleryAlbum.isSelected());
        setDetailsVisible(false);
        // For example, the title "Beach" with 3 items gives "Album Beach : Count " followed by the
        // plural text.
        setDescription("Album " + displayTitle + " : Count " + itemsCountText);
    }

    @Override public void visitVideoCollections(VideoCollectionsDescriptionItem playlist)
    {
        onUnbind();
        setFavoriteIndicator(false);
        setCountVisible(false);
        setHeroVisible(playlist);
        if (viewHolder.getDetailsView() != null)
        {
            viewHolder.setDetailsText(playlist.getDisplayedTitle());
        }
        if (viewHolder.getMenuView() != null)
        {
            viewHolder.setMenuText(String.valueOf(playlist.getNumberOfElements()));
        }
        if (playlist.getNumberOfElements() > 0)
        {
            int playlistPathHash = playlist.getReposPath() == null ? 0 : playlist.getReposPath().hashCode();
            String sourceUri = createUriString(playlistPathHash, "playlist://video/", playlist.getGroupUID());
            DescriptionItem childItem = createDescriptionItem(playlist.getLinkItem(), sourceUri, sourceUri);
            loadThumbnail(childItem, itemPosition, itemPosition, R.drawable.asset_filetype_default, viewHolder.getThumbnail());
        }
        else
        {
            loadScaledDrawable(viewHolder.getThumbnail(), R.drawable.asset_placeholder_video, itemPosition, itemPosition);
        }
        setChecked(playlist.isSelected());
        setDetailsVisible(false);
    }

    /**
     * The title is derived from the handset folder prefix text and the configured URL list, and
     * the icon is always the folder drawable.
     */
    @Override public void visitFolder(FolderDescriptionItem folder)
    {
        setFavoriteIndicator(false);
        setCountVisible(false);

        if (viewHolder.getDetailsView() != null)
        {
            viewHolder
                .setDetailsText(folder.getDisplayedTitle(uiUtil.getText(R.string.handset_folder_prefix).toString(), configuration
                    .getUrlList()));
        }
        if (viewHolder.getMenuView() != null)
        {
            viewHolder.setMenuText(" ");
        }
        setIconResource(R.drawable.asset_filetype_folder);
        setChecked(folder.isSelected());
        setDetailsVisible(false);
    }

    // Stops tracking new requests and cancels all pending thumbnail requests.
    @Override public void bindItem()
    {
        // Set before taking the lock, so background album binds that check the flag afterwards
        // stop adding positions.
        cancelled.set(true);
        // Iterating a Collections.synchronizedList requires locking the list itself. Concurrent
        // add calls wait until the clear below has finished.
        synchronized(thumbnailPositions)
        {
            for (int i = 0; i < thumbnailPositions.size(); i++)
            {
                Integer position = thumbnailPositions.get(i);
                // Null entries and -1 results are skipped. For example, [3, -1, 8] cancels 3 and
                // 8.
                if ((position != null) && (position > -1))
                {
                    thumbnailManager.cancel(position);
                }
            }
            // Clearing inside the same lock means no position can be added between the last cancel
            // and the clear.
            thumbnailPositions.clear();
        }
    }

}
