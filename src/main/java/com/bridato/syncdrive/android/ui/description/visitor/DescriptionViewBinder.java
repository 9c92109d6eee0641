/*
 * Fills one list row's views from a description item. Each visit method handles one item type and
 * calls the small setters below (title, detail, size, subtitle, footer, icon, selection) in a
 * fixed order, and most of these write into the inherited viewHolder only when the target view
 * exists. The constructor caches two strings, the bold-text flag, a static thumbnail width and a
 * grid thumbnail size computed from display metrics. The showTrackNumber flag, boldTextEnabled and
 * holderFlag then choose which text and which thumbnail handling each row gets.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.device.DeviceDetails;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.RepositoryDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.util.ResourceHelper;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.bitmap.BitmapConstants;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.syncdrive.android.image.ImageLoader;

public final class DescriptionViewBinder extends DescriptionVisitor {
   
    /**
     * Static, so it is shared by every binder: each new instance overwrites it with the configured
     * thumbnail width. It is used only as the square size for song-group album art.
     */
    private static int thumbnailSize;
    /**
     * When true, visitSong puts the track number in front of the title.
     */
    private boolean showTrackNumber;
    /**
     * Square pixel size used for movie and picture thumbnails.
     */
    private final int scaledGridSize;
    /**
     * Read once from activityHelper.isEnabled(). It switches the document and song layouts and
     * controls whether setTitle keeps an existing bold typeface.
     */
    private boolean boldTextEnabled;
    private final FormatUtils durationFormatter;
    private final String songCountDescription;
    private final String trackCountFormat;

	public DescriptionViewBinder(Context c, Logger2 log, 
			                     AppConfig config, ThumbnailProviderFactory2 thumbnailProviderFactory, 
			                     FormatUtils durationFormatter, DeviceDetails deviceDetails,
                                 ResourceHelper util, ActivityLayoutAndDialogHelper activityHelper,
                                 WindowManager wm,
                                 ImageLoader imageLoaderV2, ThumbnailLoader thumbnailLoader, BitmapConstants bitmapConstants,
                                 DescriptionItemHelper descriptionItemHelper) {
		super(c, log, config, thumbnailProviderFactory, util, activityHelper, imageLoaderV2, thumbnailLoader, bitmapConstants, descriptionItemHelper);
		this.durationFormatter = durationFormatter;
		this.boldTextEnabled = activityHelper.isEnabled();
		deviceDetails.getId();
		// trackCountFormat is used as a String.format pattern that takes the element count.
		// songCountDescription is a prefix that has the count appended for accessibility.
		this.trackCountFormat = c.getString(R.string.no_of_tracks);
		this.songCountDescription = c.getString(R.string.number_of_songs_for_accessibility);
		// The static write means the most recently constructed binder decides the album-art size
		// for all binders.
		DescriptionViewBinder.thumbnailSize = config.getThumbnailWidth();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // getDimension returns the grid_size dimension in pixels. That value is multiplied by the
        // display's scaledDensity and truncated: for example 96.0 times 1.5 gives 144.
        scaledGridSize = (int)(c.getResources().getDimension(R.dimen.grid_size) * metrics.scaledDensity);
	}
	
    /**
     * Puts the formatted creation date into the subtitle view, or clears the subtitle when the
     * item is null or has no date. A missing or GONE subtitle view is left untouched.
     */
    final void setDetailText(DescriptionItem item) {
        if (viewHolder.getSubtitle() != null && View.GONE != viewHolder.getSubtitle().getVisibility()) {
            String date = null;
            if (item != null) {
                date = descriptionFactory.getFormattedCreationDate(item);
                if (date != null) {
                	viewHolder.getSubtitle().setText(date);
                    // The early return keeps the clearing line below from wiping the date that was
                    // just set.
                    return;
                }
            }
            viewHolder.getSubtitle().setText("");
        }
    }

    /**
     * Writes the given text into the holder's size-text view, if that view exists. There is no
     * visibility check.
     */
    final void setSubtitle(String subTitle) {
        if (viewHolder.getSizeText() != null) {
        	viewHolder.getSizeText().setText(subTitle);
        }
    }

    public final void setShowTrackNumber(boolean show) {
        showTrackNumber = show;
    }
    
    /**
     * Footer text goes to the menu view through setMenuText, and only when that view exists.
     */
    final void setFooterText(String footer) {
        if (viewHolder.getMenuView() != null) {
        	viewHolder.setMenuText(footer);
        }
    }

    /**
     * The size only acts as a gate: -1 or a null item clears the date-text view. Otherwise the
     * text comes from the formatter applied to the item. For example, visitSongGroups passes (-1,
     * null) and visitSong passes (0, null), and both clear the view.
     */
    final void setSizeDetail(long size, DescriptionItem item) {
        if (viewHolder.getDateText() != null && View.GONE != viewHolder.getDateText().getVisibility()) {
            if (-1 != size && item != null) {
                String f_size = descriptionFactory.getFormattedSize(item);
                viewHolder.getDateText().setText(f_size);
            } else {
            	viewHolder.getDateText().setText(""); //$NON-NLS-1$
            }
        }
    }

    /**
     * Writes into the date-text view with no visibility check, unlike setSizeDetail.
     */
    final void setSizeText(String text) {
        if (viewHolder.getDateText() != null) {
        	viewHolder.getDateText().setText(text);
        }
    }

    /**
     * Sets the title text. With bold text enabled, the typeface is reset to DEFAULT only when it
     * is null or not BOLD, so a title that is already bold stays bold. With bold text disabled,
     * DEFAULT is always applied through the holder.
     */
    public final void setTitle(String title) {
        if (viewHolder.getDetailsView() != null) {
        	viewHolder.setDetailsText(title);

            if(boldTextEnabled) {
                if(viewHolder.getDetailsView() instanceof TextView)
                    if ((((TextView)viewHolder.getDetailsView()).getTypeface() == null
                        || Typeface.BOLD != ((TextView)viewHolder.getDetailsView()).getTypeface().getStyle())) {
                        ((TextView)viewHolder.getDetailsView()).setTypeface(Typeface.DEFAULT);
                }
            } else {
            	viewHolder.setDetailsTypeface(Typeface.DEFAULT);
            }
        }
    }

    final void setSelected(boolean selected) {
    	viewHolder.setSelected(selected);
    }


    @Override
    public final void bindItem() {
        //should be empty because binding is done by individual description items
    }

    /**
     * Group rows have no date or size. The size-text view shows the track count, for example
     * format(trackCountFormat, 12), and its content description reads songCountDescription
     * followed by "12".
     */
    @Override
    public final void visitSongGroups(SongGroupsDescriptionItem songGroupsDescriptionItem) {
        setTitle(songGroupsDescriptionItem.getDisplayedTitle());
        setDetailText(null);
        setSizeDetail(-1,null);
        setSubtitle(String.format(trackCountFormat, songGroupsDescriptionItem.getNumberOfElements()));
        
        View sizeTextView = viewHolder.getSizeText();
        String extendedString = songCountDescription + songGroupsDescriptionItem.getNumberOfElements();
        if (sizeTextView != null) {
            sizeTextView.setContentDescription(extendedString);
        }
        setFooterText(""); //$NON-NLS-1$
        // Album art is handled only for holders with holderFlag set or for groups of type
        // "ALBUMS". Every other group gets the reset thumbnail layout.
        if (holderFlag || "ALBUMS".equals(songGroupsDescriptionItem.getTypeOfItem())) {
            if (viewHolder.getThumbnail() != null) {
                String albumArtPath = songGroupsDescriptionItem.getAlbumArtPath(descriptionFactory.getSaltClient(), configuration, false);
                // Fills in a missing content token from the link item. This has to happen before
                // the token is read to build the thumbnail item below.
                if (TextUtils.isEmpty(songGroupsDescriptionItem.getContentToken())) {
                    songGroupsDescriptionItem.setContentToken(songGroupsDescriptionItem.getLinkItem().getContentToken());
                }
                // Both branches show the song placeholder. Only art paths that start with http: or
                // https: go on to a load, at thumbnailSize by thumbnailSize.
                if (!TextUtils.isEmpty(albumArtPath) && (albumArtPath.startsWith("http:") || albumArtPath.startsWith("https:")) ) { //$NON-NLS-1$ //$NON-NLS-2$
                    setIconResource(R.drawable.asset_placeholder_song);
                    String groupContentToken = songGroupsDescriptionItem.getContentToken();
                    DescriptionItem di = createDescriptionItem(songGroupsDescriptionItem.getLinkItem(), groupContentToken, albumArtPath);
                    loadThumbnail(di, DescriptionViewBinder.thumbnailSize, DescriptionViewBinder.thumbnailSize, 
                    		R.drawable.asset_placeholder_song, viewHolder.getThumbnail());
                } else {
                    setIconResource(R.drawable.asset_placeholder_song);
                }
            }
        } else {
        	resetThumbnailLayout();
        }
        setSelected(songGroupsDescriptionItem.isSelected());
        // The checkbox mirrors the item's isFavItemType field rather than its selection state.
        viewHolder.setCheckboxChecked(songGroupsDescriptionItem.isFavItemType);
    }

    @Override
    public final void visitMovie(MovieDescriptionItem descriptionItem) {
        setTitle(descriptionItem.getDisplayedTitle());
        setDetailText(descriptionItem);
        setSizeDetail(descriptionItem.getSize(),descriptionItem);
        setSubtitle(descriptionItem.getAuthor());
        setFooterText(""); //$NON-NLS-1$
        int icon = resolvePlaceholderIcon(descriptionItem, R.drawable.asset_placeholder_video);
        loadThumbnail(descriptionItem, scaledGridSize, scaledGridSize, icon, viewHolder.getThumbnail());
        setSelected(descriptionItem.isSelected());
        updateFavorite(descriptionItem);
    }
    
    

    /**
     * There are two layouts. With bold text, the subtitle shows the formatted size, the footer
     * shows the creation date and the size text is blank. Without it, the subtitle shows the date,
     * the date-text view shows the size and the footer is blank.
     */
    @Override
	public final void visitDocument(DocumentDescriptionItem documentDescriptionItem) {
        setTitle(documentDescriptionItem.getDisplayedTitle());
        setSubtitle("");
        if (boldTextEnabled) {
            long size = documentDescriptionItem.getSize();
            if (-1 != size ) {
                if (viewHolder.getSubtitle() != null) {
                	viewHolder.getSubtitle().setText(descriptionFactory.getFormattedSize(documentDescriptionItem));
                }
            } else {
                // An unknown size (-1) passes null, which blanks the subtitle if that view is
                // visible.
                setDetailText(null);
            }
            setSizeText("");
            setFooterText(descriptionFactory.getFormattedCreationDate(documentDescriptionItem));
        } else {
            setDetailText(documentDescriptionItem);
            setSizeDetail(documentDescriptionItem.getSize(), documentDescriptionItem);
            setFooterText("");
        }
        
        setIconForItem(R.drawable.asset_filetype_default, documentDescriptionItem);
        setSelected(documentDescriptionItem.isSelected());
        updateFavorite(documentDescriptionItem);
        
        // Non-favourite rows end with the section title visible in the counter view and the status
        // icon hidden. Favourite rows hide the counter and show the status icon.
        if (!documentDescriptionItem.isfavItemType()) {
            if(viewHolder.getCounterText() != null) {
            	viewHolder.getCounterText().setVisibility(View.GONE);
            }
            if(viewHolder.getCounterText() != null) {
            	viewHolder.getCounterText().setText(documentDescriptionItem.getSectionTile());
            	viewHolder.getCounterText().setVisibility(View.VISIBLE);
            }
            if (viewHolder.getStatusIcon() != null) {
            	viewHolder.getStatusIcon().setVisibility(View.GONE);
            }
        } else {
            if(viewHolder.getCounterText() != null) {
            	viewHolder.getCounterText().setVisibility(View.GONE);
            }
            if (viewHolder.getStatusIcon() != null) {
            	viewHolder.getStatusIcon().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void visitDescription(DescriptionItem descriptionItem) {
        setTitle(descriptionItem.getDisplayedTitle());
        setDetailText(descriptionItem);
        setSizeDetail(descriptionItem.getSize(),descriptionItem);
        setSubtitle("");
        setFooterText("");
        setIconForItem(R.drawable.asset_filetype_default, descriptionItem);
        setSelected(descriptionItem.isSelected());
    }

    /**
     * Repository rows show only an icon and a title. getRepoName() must be non-null, because
     * equals is called on its result.
     */
    @Override
    public final void visitRepository(RepositoryDescriptionItem repositoryDescriptionItem) {
        setDetailText(null);
        setSubtitle("");
        setFooterText("");
        setSizeText("");
        if (viewHolder.getDividerView() != null) {
        	viewHolder.getDividerView().setVisibility(View.GONE);
        }
        // PRIVATE_REPO and SECURE_REPO get the private-folder icon. Every other repository name
        // gets the plain folder icon.
        if (repositoryDescriptionItem.getRepoName().equals("PRIVATE_REPO")
                || repositoryDescriptionItem.getRepoName().equals("SECURE_REPO")) {
            setIconResource(R.drawable.asset_filetype_privatefolder);
        } else {
            setIconResource(R.drawable.asset_filetype_folder);
        }
        String deviceName = "";
        String repoName = repositoryDescriptionItem.getRepoName();
        // Only DESKTOP devices use their display name as the title. An empty or null display name
        // falls through to the repository label.
        if ("DESKTOP".equals(repositoryDescriptionItem.getDeviceType())) {
            deviceName = repositoryDescriptionItem.getDeviceDisplayName();
        }
        if (!TextUtils.isEmpty(deviceName)) {
            setTitle(deviceName);
        } else {
            // The repository name is mapped to a label only when the context is a
            // BaseSyncApplication. Otherwise the raw name is shown.
            if (context instanceof BaseSyncApplication) {
                repoName = ((BaseSyncApplication)context).getRepositoryLabel(repoName);
            }
            setTitle(repoName);
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
        public final void visitPicture(PictureDescriptionItem item) {
            setTitle(item.getDisplayedTitle());
            setDetailText(item);
            if (-1 != item.getSize()) {
                String s = String.format("%s, %dx%d", descriptionFactory.getFormattedSize(item), item.getWidth(), item.getHeight());
                setSizeText(s);
            } else {
                setSizeText(String.format("%dx%d", item.getWidth(), item.getHeight()));
            }
            setSubtitle("");
            setFooterText("");
            int icon = resolvePlaceholderIcon(item, R.drawable.asset_placeholder_photo);
            loadThumbnail(item, scaledGridSize, scaledGridSize, icon, viewHolder.getThumbnail());
            setSelected(item.isSelected());
            updateFavorite(item);
        }

    @Override
    public final void visitNotSupported(NotSupportedDescriptionItem notSupportedDescriptionItem) {
        setTitle(notSupportedDescriptionItem.getDisplayedTitle());
        setDetailText(notSupportedDescriptionItem);
        setSizeDetail(notSupportedDescriptionItem.getSize(),notSupportedDescriptionItem);
        setSubtitle("");
        setFooterText("");
        setIconForItem(R.drawable.asset_filetype_default, notSupportedDescriptionItem);
        setSelected(notSupportedDescriptionItem.isSelected());
        updateFavorite(notSupportedDescriptionItem);
    }

    @Override
    public final void visitPictureAlbums(PictureAlbumsDescriptionItem pictureAlbumDescriptionItem) {
        setTitle(pictureAlbumDescriptionItem.getDisplayedTitle());
        setDetailText(pictureAlbumDescriptionItem);
        setSizeDetail(pictureAlbumDescriptionItem.getSize(),pictureAlbumDescriptionItem);
        setSubtitle("");
        setFooterText("");
        setIconResource(R.drawable.asset_filetype_folder);
        setSelected(pictureAlbumDescriptionItem.isSelected());
    }

    /**
     * Builds the title, then splits size, duration, author and collection across the row's views,
     * with different splits depending on boldTextEnabled and on whether the size is known.
     */
    @Override
    public final void visitSong(SongDescriptionItem item) {
        String finalTitle = item.getDisplayedTitle();
        
        if (showTrackNumber && item.getTrack() != null) {
            // For example, track "3" and title "Intro" give "3. Intro".
            finalTitle = item.getTrack() + ". " + item.getDisplayedTitle();
        }
        
        setTitle(finalTitle);
        if (viewHolder.getSubtitle() != null) {
            if (item.getAuthor() != null) {
            	viewHolder.getSubtitle().setText(item.getAuthor());
            } else {
            	viewHolder.getSubtitle().setText("");
            }
        }
        
        long size = item.getSize();
        // With a known size and a non-empty duration, and bold text off, the date-text view shows
        // "size, duration". Otherwise it shows the size alone.
        if (-1 != size) {
            if (!TextUtils.isEmpty(item.getLenghtTime()) && !boldTextEnabled) {
                setSizeText(descriptionFactory.getFormattedSize(item) + ", "
                        + durationFormatter.formatDurationFromString(item.getLenghtTime()));
            } else {
                setSizeText(descriptionFactory.getFormattedSize(item));
            }
        } else {
            // With an unknown size, the date-text view shows only the duration when there is one
            // and bold text is off. Otherwise setSizeDetail(0, null) clears it.
            if (!TextUtils.isEmpty(item.getLenghtTime()) && !boldTextEnabled) {
                if (viewHolder.getDateText() != null) {
                    viewHolder.getDateText().setText(durationFormatter.formatDurationFromString(item.getLenghtTime()));
                }
            } else {
                setSizeDetail(0, null);
            }
        }

        String duration = durationFormatter.formatDurationFromString(item.getLenghtTime());
        // A blank or null duration is replaced by a single space, so the footer always receives a
        // non-empty string.
        if (duration == null || duration.isEmpty()) {
            duration = " ";
        }

        setFooterText(duration);

        // With bold text on, the size-text view is cleared. Otherwise it shows "collection -
        // author", for example "Album - Artist", or just the author when there is no collection
        // name.
        if (boldTextEnabled && viewHolder.getSubtitle() != null) {
            setSubtitle(""); //$NON-NLS-1$
        } else {
            if (TextUtils.isEmpty(item.getCollectionName())) {
                setSubtitle(item.getAuthor());
            } else {
                setSubtitle(item.getCollectionName() + " - " + item.getAuthor());
            }
        }

        // holderFlag chooses between showing the song file-type icon and resetting the thumbnail
        // layout. Nothing happens when the holder has no thumbnail view.
        if (viewHolder.getThumbnail() != null) {
            if (holderFlag) {
                setIconForItem(R.drawable.asset_filetype_song, item);
            } else {
            	resetThumbnailLayout();
            }
        }

        setSelected(item.isSelected());
        updateFavorite(item);
    }
    
    /**
     * Gallery albums are laid out like a plain folder: folder icon, date and size, with blank
     * subtitle and footer.
     */
    @Override
    public final void visitGalleryAlbums(GalleryAlbumsDescriptionItem galleryAlbumDescriptionItem) {
        setTitle(galleryAlbumDescriptionItem.getDisplayedTitle());
        setDetailText(galleryAlbumDescriptionItem);
        setSizeDetail(galleryAlbumDescriptionItem.getSize(),galleryAlbumDescriptionItem);
        setSubtitle("");
        setFooterText("");
        setIconResource(R.drawable.asset_filetype_folder);
        setSelected(galleryAlbumDescriptionItem.isSelected());
    }
    
    /**
     * Video collections use the same folder-style layout as gallery albums.
     */
    @Override
    public final void visitVideoCollections(VideoCollectionsDescriptionItem videoCollectionsDescriptionItem) {
        setTitle(videoCollectionsDescriptionItem.getDisplayedTitle());
        setDetailText(videoCollectionsDescriptionItem);
        setSizeDetail(videoCollectionsDescriptionItem.getSize(),videoCollectionsDescriptionItem);
        setSubtitle("");
        setFooterText("");
        setIconResource(R.drawable.asset_filetype_folder);
        setSelected(videoCollectionsDescriptionItem.isSelected());
    }

    /**
     * The title is built from the handset-folder prefix string and the configured URL list.
     */
    @Override
    public final void visitFolder(FolderDescriptionItem folder) {
        setDetailText(folder);
        setSizeDetail(folder.getSize(),folder);
        setSubtitle("");
        setFooterText("");
        // In mode 1, the title is written directly with the DEFAULT typeface, which bypasses
        // setTitle's check that keeps bold. Every other mode shows the parent icon and goes
        // through setTitle.
        if (1 == folder.getMode()) {
            setIconResource(R.drawable.asset_filetype_folder);
            String title = folder.getDisplayedTitle(uiUtil.getText(R.string.handset_folder_prefix).toString(),configuration.getUrlList());
           	if (viewHolder.getDetailsView() != null) {
           		viewHolder.setDetailsText(title);
           		viewHolder.setDetailsTypeface(Typeface.DEFAULT);
           	}
        } else {
            setIconResource(R.drawable.asset_filetype_parent);
            setTitle(folder.getDisplayedTitle(uiUtil.getText(R.string.handset_folder_prefix).toString(),configuration.getUrlList()));
        }
        setSelected(folder.isSelected());
        updateFavorite(folder);
    }

    /**
     * Looks for a square file-type icon first, then a plain one. A result equal to the passed
     * default counts as no match. For extension "mp4" it tries "mp4_sqr", then "mp4", and falls
     * back to placeholderResource. Without a thumbnail view or an item, the default is returned
     * directly.
     */
    public final int resolvePlaceholderIcon(MediaDescriptionItem descriptionItem, int placeholderResource) {
        int finalPlaceholderResource  = placeholderResource;
        if (viewHolder.getThumbnail() != null && descriptionItem != null) {
            // prefer the square variant of the file type icon
            finalPlaceholderResource = BaseSyncApplication.resolveFileTypeIcon(
            		placeholderResource, descriptionItem.getExtension() + "_sqr");
            if(finalPlaceholderResource != placeholderResource){
                return finalPlaceholderResource;
            }
            finalPlaceholderResource = BaseSyncApplication.resolveFileTypeIcon(
            		placeholderResource, descriptionItem.getExtension());
        }
        return finalPlaceholderResource;
    }
    
    /**
     * Clears the thumbnail image and replaces its layout params with centred params of width 0 and
     * list_height height, plus a left margin of list_margin_short. The cast requires
     * createCenteredLayoutParams to return MarginLayoutParams, otherwise it throws
     * ClassCastException.
     */
    final void resetThumbnailLayout() {
    	if (viewHolder.getThumbnail() == null) {
    		return;
    	}
    	viewHolder.getThumbnail().setImageDrawable(null);
    	ViewGroup.LayoutParams viewGroupParams = viewHolder.getThumbnail().getLayoutParams();
        int listHeight = uiUtil.getDimensionRounded(R.dimen.list_height);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activityHelper.createCenteredLayoutParams(
                viewGroupParams, 0, listHeight);
        params.setMargins(uiUtil.getDimensionRounded(R.dimen.list_margin_short), 0, 0, 0);
        viewHolder.getThumbnail().setLayoutParams(params);
    }
}
