/*
 * Shows a header with album art, a title and a track or album count for a song collection, and
 * starts a play-now task for that collection when tapped. onCreate turns the fragment arguments
 * into a CloudAppListQueryDtoImpl and a few display fields. onCreateView then binds the views and
 * repeats the title, count and art updates, each of which skips work while its view is still null.
 * For an http: or https: path, the art is both queued on the AdHocDownloader and looked up through
 * a LocalCacheValidator, whose callbacks use the cached file or queue a download. Every route ends
 * in setAlbumArtImage.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.minonia.android.utils.bitmap.PictureHelper;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;

import java.io.File;

public class AlbumArtHeaderFragment extends BaseInjectableFragment implements View.OnClickListener, LocalCacheValidator.LocalCacheListener {
    private ImageView albumArtView;
    AdHocDownloader adHocDownloader;
    /**
     * Set from the adapter_type argument in onCreate. The literal-first equals in updateTrackCount
     * also copes with a null argument.
     */
    protected String adapterType = "";
    private TextView descriptionView;
    /**
     * Shared by every download this fragment queues, whether from loadAlbumArt or from
     * onNoLocalCache.
     */
    private AdHocDownloader.DownloadCallback<Path> downloadCallback = new AdHocDownloader.DownloadCallback<Path>() {
        @Override
        public final void onResult(Path path, Bundle metaData) {
            AlbumArtHeaderFragment fragment = AlbumArtHeaderFragment.this;
            fragment.mLog.debug("AlbumArtHeaderFragment", "onSuccess.called");
            // The local file path comes from the result metadata under localPath, and the
            // downloaded Path's URI is passed as the Uri argument. The view is read when the
            // result arrives, so a null view makes this a no-op.
            fragment.setAlbumArtImage(getAlbumArtView(fragment), metaData.getString("localPath"), path.getUri());
        }

        @Override
        public final boolean onException(Exception e) {
            AlbumArtHeaderFragment.this.mLog.debug("AlbumArtHeaderFragment", "onError.called");
            // Only logs and returns false; the art stays as it was.
            return false;
        }
    };
    DescriptionBundleHelper bundleHelper;
    /**
     * Becomes null in onCreate if the album_art_path argument is absent; TextUtils.isEmpty in
     * loadAlbumArt treats that like an empty path.
     */
    private String albumArtPath = "";
    PictureHelper bitmapUtils;
    /**
     * Holds at most one play-now task: onClick cancels the previous task before starting another,
     * and onDestroy cancels the last one.
     */
    private AddCollectionToPlayNowTask loaderTask;
    private int numberOfElements;
    private String playlistName;
    protected CloudAppListQueryDtoImpl queryDto;
    AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory taskFactory;
    ThumbnailRetryHash thumbnailRetryHash;
    private TextView titleView;
    /**
     * Holds the validator from the latest web-path request; both cache callbacks set it back to
     * null once they have handled the answer.
     */
    protected LocalCacheValidator visitor;
    LocalCacheValidator.ValidatorFactory visitorBundle;

    static ImageView getAlbumArtView(AlbumArtHeaderFragment albumArtHeaderFragment) {
        return albumArtHeaderFragment.albumArtView;
    }

    private void updateTitle() {
        if (this.titleView != null) {
            // Playlist songs take their title from the playlist_name argument. Every other type,
            // including a null type, shows the query's collection name. This needs the queryDto
            // that onCreate creates.
            if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(this.queryDto.getTypeOfItem())) {
                this.titleView.setText(this.playlistName);
            } else {
                this.titleView.setText(this.queryDto.getCollectionName());
            }
        }
    }

    private void loadAlbumArt() {
        // Null and empty paths load nothing.
        if (!TextUtils.isEmpty(this.albumArtPath)) {
            // Any path starting with http takes the download route. Other paths, such as a plain
            // file path, go straight to the decoder below without an existence check.
            if (this.albumArtPath.startsWith("http")) {
                SongDescriptionItem item = new SongDescriptionItem();
                // The file name is the decimal string of the path's hash code, which may carry a
                // leading minus sign. The same URL therefore always yields the same name and
                // content token.
                item.setFileName(String.valueOf(this.albumArtPath.hashCode()));
                item.setContentToken(item.getFileName());
                item.setAlbumArtPath(this.albumArtPath);
                String path = this.albumArtPath;
                Bundle bundle = this.bundleHelper.createAlbumArtBundle(item, path);
                // Skipped silently when no downloader is set; the cache lookup below still runs
                // for http: and https: paths.
                if (this.adHocDownloader != null) {
                    this.adHocDownloader.enqueueDownload(bundle, this.downloadCallback);
                }
                if (path.startsWith("http:") || path.startsWith("https:")) {
                    // The fragment itself is the listener, so the answer arrives in
                    // onContainsLocalCache or onNoLocalCache. The path is set as the tag, and
                    // onNoLocalCache treats its reason as the URL string.
                    this.visitor = this.visitorBundle.create(this, -1);
                    this.visitor.setTag(path);
                    this.visitor.requestCache(item, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.IMAGE);
                    mLog.debug("AlbumArtHeaderFragment", "doDownloadAlbumArt, after validate call");
                    return;
                }
                try {
                    // A missing file returns without showing anything; an exception from the check
                    // is logged with the path.
                    if (new File(path).exists()) {
                        setAlbumArtImage(this.albumArtView, path, null);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    mLog.error("AlbumArtHeaderFragment", "ERROR file not found: %s", path);
                    return;
                }
            }
            setAlbumArtImage(this.albumArtView, this.albumArtPath, null);
        }
    }

    protected final void setAlbumArtImage(ImageView iconView, String arg, Uri tmpUri) {
        try {
            Activity fragActivity = getActivity();
            // Does nothing when the view is missing, the fragment is detached or the path is
            // empty, so calls made before onCreateView are harmless.
            if (iconView != null && fragActivity != null && !TextUtils.isEmpty(arg)) {
                int size = getResources().getDimensionPixelSize(com.att.personalcloud.R.dimen.album_art_icon_size);
                // Decoding runs on whatever thread calls this method; only setting the drawable is
                // posted to the UI thread.
                Bitmap bitmap = this.bitmapUtils.createPicture(getContext().getContentResolver(), arg, tmpUri, size, size);
                if (bitmap != null) {
                    // The bitmap is forced into a size-by-size square. For example, a 300 by 200
                    // image with a 96-pixel size becomes 96 by 96, stretched rather than cropped.
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, size, size, true));
                    fragActivity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            iconView.setImageDrawable(drawable);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any failure, including a decoding error, is logged with the path and leaves the
            // current image in place.
            mLog.error("AlbumArtHeaderFragment", "Error setImageToIcon: %s", e, arg);
        }
    }

    @SuppressLint({"StringFormatMatches"})
    public final void updateTrackCount(int count) {
        if (this.descriptionView != null) {
            // Artist views count albums; every other adapter type counts tracks. The count is
            // passed as a string, so 12 fills the placeholder as "12".
            if ("ALBUM_WITH_SPECIFIC_ARTIST".equals(this.adapterType)) {
                this.descriptionView.setText(String.format(getString(com.att.personalcloud.R.string.no_of_albums), new Object[]{String.valueOf(count)}));
            } else {
                this.descriptionView.setText(String.format(getString(com.att.personalcloud.R.string.no_of_tracks), new Object[]{String.valueOf(count)}));
            }
        }
    }

    @Override
    public final void onClick(View v) {
        FragmentActivity fragActivity = getActivity();
        // Only an activity that implements PagingActivityCallbacks can start the task; a tap
        // anywhere else is ignored.
        if (fragActivity instanceof PagingActivityCallbacks) {
            if (this.loaderTask != null) {
                this.loaderTask.cancel();
                this.loaderTask = null;
            }
            this.loaderTask = this.taskFactory.create((PagingActivityCallbacks) fragActivity, this.queryDto, null);
            this.loaderTask.startWithIndex(-1);
        }
    }

    @Override
    public final void onContainsLocalCache(int adapterPosition, DescriptionItem view, Object e) {
        mLog.debug("AlbumArtHeaderFragment", "onContainsLocalCache.called");
        // Shows the cached file from the item's local path; a null or empty path is ignored by
        // setAlbumArtImage.
        setAlbumArtImage(this.albumArtView, view.getLocalFilePath(), null);
        this.visitor = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.queryDto = new CloudAppListQueryDtoImpl();
        // The adapter_type argument replaces this SONG type a few lines below, even when that
        // argument is absent and null.
        this.queryDto.setTypeOfItem("SONG");
        SortInfoDto sort = new SortInfoDto();
        // Fields and directions are comma-separated and paired by position: title ascending, then
        // name ascending.
        sort.setField("title,name");
        sort.setSortType("asc,asc");
        this.queryDto.setSorting(sort);
        // Arguments are required here; a fragment created without them fails on the first read. A
        // missing number_of_elements reads as 0.
        BaseBundle arguments = getArguments();
        this.numberOfElements = arguments.getInt("number_of_elements");
        this.albumArtPath = arguments.getString("album_art_path");
        this.adapterType = arguments.getString("adapter_type");
        this.queryDto.setTypeOfItem(this.adapterType);
        this.queryDto.setCollectionName(arguments.getString("collection_name"));
        this.queryDto.setArtistName(arguments.getString("artist_name"));
        this.playlistName = arguments.getString("playlist_name");
        // No views are bound yet at this point, so these calls have effect only through the
        // asynchronous callbacks started by loadAlbumArt; onCreateView repeats all three.
        updateTrackCount(this.numberOfElements);
        loadAlbumArt();
        updateTitle();
        // albumArtView is assigned only in onCreateView, so this placeholder setup runs only if a
        // view already exists here.
        if (this.albumArtView != null) {
            this.albumArtView.setOnClickListener(this);
            FragmentActivity fragActivity = getActivity();
            if (fragActivity != null) {
                int size = getResources().getDimensionPixelSize(com.att.personalcloud.R.dimen.album_art_icon_size);
                // With an attached activity, a decoded placeholder is scaled to the icon size, and
                // nothing is set if decoding returns null. Without an activity, the bundled song
                // placeholder resource is used instead.
                Bitmap icon = this.bitmapUtils.decodePlaceholder(fragActivity, size, size);
                if (icon != null) {
                    this.albumArtView.setImageDrawable(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(icon, size, size, true)));
                    return;
                }
                return;
            }
            this.albumArtView.setImageResource(com.att.personalcloud.R.drawable.asset_placeholder_song);
        }
    }

    @Override
    @SuppressLint({"InflateParams"})
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters from XML are
        // not applied.
        View view = inflater.inflate(com.att.personalcloud.R.layout.album_art_header, null);
        this.albumArtView = (ImageView) view.findViewById(com.att.personalcloud.R.id.icon);
        this.albumArtView.setOnClickListener(this);
        this.titleView = (TextView) view.findViewById(com.att.personalcloud.R.id.title);
        // onCreate ran before these views existed, so the title and count are filled again now
        // that the views are bound.
        updateTitle();
        this.descriptionView = (TextView) view.findViewById(com.att.personalcloud.R.id.description);
        updateTrackCount(this.numberOfElements);
        loadAlbumArt();
        return view;
    }

    @Override
    public final void onDestroy() {
        // Cancels any running play-now task before the fragment is destroyed.
        if (this.loaderTask != null) {
            this.loaderTask.cancel();
            this.loaderTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onNoLocalCache(int adapterPosition, DescriptionItem view, Object reason) {
        mLog.debug("AlbumArtHeaderFragment", "onNoLocalCache, tag: %s", reason);
        // The reason is cast to String and used as the URL. URLs already recorded in the retry
        // hash are not downloaded again, which avoids refetching links known to fail.
        if (this.thumbnailRetryHash.containsUrl((String) reason)) {
            mLog.debug("AlbumArtHeaderFragment", "bad url already, %s", reason);
        } else {
            this.adHocDownloader.enqueueDownload(this.bundleHelper.createAlbumArtBundle(view, (String) reason), this.downloadCallback);
        }
        this.visitor = null;
    }
}
