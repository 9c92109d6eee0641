/*
 * Runs a music player screen that binds to MusicService, mirrors the service's current play-now
 * item into title, artist and album labels, a seek bar and an album-art image, and handles
 * options-menu actions on that song. onResume starts and binds the service; serviceConnection then
 * stores musicService, creates the shared ProgressUpdater, registers this fragment as a listener
 * and calls updateSongViews, after which the service's onItemProgress calls post the updater to
 * the UI thread. Album art is looked up through a LocalCacheValidator, whose callbacks either
 * decode a cached file at once or queue a download whose callback decodes it later. Label texts
 * are written to preferences in onDestroyView and read back in onCreate, so a recreated view shows
 * the last song before the service connects. Menu actions pass a permission check and then run
 * dialog actions that report back through actionPerformed, which updates local state, marks data
 * dirty and requests a sync.
 */
package com.minonia.android.features.music;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.actions.ActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.configuration.ServiceFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.CoroutinesLauncher;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory;
import com.bridato.syncdrive.android.ui.adapters.DeferredAction;
import com.bridato.syncdrive.android.ui.gui.PermissionActionMapper;
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.OnDataSetChangedListener;
import com.bridato.syncdrive.android.ui.gui.widget.MusicControlsView;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper.AlbumActionsHelperFactory;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.bridato.syncdrive.android.ui.util.SuccessCallback;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.details.model.TagInfoAction;
import com.minonia.android.features.details.model.TagInfoAction.TagInfoActionFactory;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.share.sdk.ShareService;
import com.minonia.android.utils.bitmap.PictureHelper;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;
import com.minonia.mockable.android.content.IntentFactory;

import java.util.ArrayList;

/**
 * Most unmodifiable fields are collaborators set from outside this class; the protected view
 * fields are null until onCreateView runs, and any optional view may stay null because its layout
 * lacks it.
 */
public class MusicPlayerFragment extends BaseInjectableFragment implements MusicPlayerListener, ActionListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, LocalCacheValidator.LocalCacheListener {
    IntentFactory contextProvider;
    CoroutinesLauncher bundleHelperProvider;
    /**
     * These five strings hold the last shown label texts; onCreate reads them from preferences,
     * updateSongViews and onDestroyView refresh them, and onDestroyView writes them back under the
     * same keys.
     */
    protected String savedCurrentPosition = "";
    protected String savedDuration = "";
    protected String savedSongTitle = "";
    protected String savedArtistTitle = "";
    protected String savedAlbumTitle = "";
    protected SeekBar seekBar;
    protected TextView durationTextView;
    protected TextView currentTimeTextView;
    protected TextView songTitleView;
    protected TextView artistTitleView;
    protected TextView currentTimeView;
    protected MusicControlsView musicControlsView;
    protected ImageView albumArtView;
    protected Bitmap albumArtBitmap;
    protected MusicService musicService;
    protected ProgressUpdater progressUpdater;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * onStateChanged posts menu invalidation through it.
     */
    protected Handler handler = new Handler();
    ValidatorFactory thumbnailLoader;
    /**
     * Set in onCreate when the "share_uid" argument is non-empty; in that case onCreateView
     * disables all four control buttons.
     */
    protected boolean isSharedItem;
    ServiceFactory configProvider;
    AdHocDownloader adHocDownloader;
    AlbumActionsHelperFactory dialogHelper;
    PictureHelper bitmapUtil;
    DownloadHelper downloadHelper;
    DeleteFileAction.Factory deleteActionFactory;
    ItemDetailsAction.Factory fileActionsFactory;
    TypefaceLoader fontProvider;
    UxMarker uxMarker;
    DescriptionBundleHelper bundleHelper;
    DescriptionItemHelper descriptionHelper;
    TagInfoActionFactory detailsHelper;
    AnalyticsService analyticsService;
    FavoriteDialogAction.FavoriteDialogActionFactory favoriteActionFactory;
    DialogFactory dialogFactory;
    /**
     * The last item passed to onItemProgress, used only to notice a change of item there and
     * refresh the options menu.
     */
    protected PlayNowDescriptionItem playNowItem;
    PrivateFolderNavigator privateFolderManager;
    AtpAuthSession atpAuthenticator;
    FormatUtils timeFormatter;
    ShareService playlistManager;
    CopyrightShareWarning uxHelper;
    /**
     * The item whose metadata the labels currently show; updateSongViews repaints only when the
     * service's item differs from it, so onCreateView resets it to null to force a repaint into
     * the new views.
     */
    protected PlayNowDescriptionItem currentPlayNowItem;
    protected ActionInfo actionsHandler;
    /**
     * Set by updateSongViews when an album-art lookup starts and cleared by whichever cache
     * callback answers.
     */
    protected LocalCacheValidator pendingThumbnailRequest;
    ThumbnailRetryHash thumbnailRetryHash;
    /**
     * Read from an action's result bundle in actionPerformed; when true, the favorite and delete
     * branches clear the delayed dialog.
     */
    private boolean delayedDismissDialog;
    private SongDescriptionItem currentSongItem;
    protected PermissionController permissionController;
    MessageLooperThread messageDispatcher;
    /**
     * True while the user drags the seek bar, so ProgressUpdater leaves the thumb where the finger
     * put it.
     */
    protected boolean isSeeking;
    /**
     * updateSongViews does nothing while this is null; its get() result is cast to PlayNowStore.
     */
    dagger.internal.Provider viewModelProvider;
    PlayNowTask.PlayNowTaskFactory actionRunnerFactory;
    /**
     * Only restored from saved state in onActivityCreated; onStart reopens the playlist picker
     * with it when it is non-empty.
     */
    private String dialogTitle;
    PreferencesApi preferencesStore;
    VaultSyncManager syncDataManager;

    /**
     * Besides returning the service's current item, or null while unbound, this overwrites
     * currentPlayNowItem, so a later updateSongViews sees no change and skips repainting.
     */
    public final PlayNowDescriptionItem getCurrentPlayNowItem() {
        return currentPlayNowItem = musicService != null ? musicService.currentItem : null;
    }

    /**
     * Phones in multi-window mode get the compact layout, while tablets always get the full one;
     * getActivity() must be non-null, which holds when called from onCreateView.
     */
    protected int getLayoutId() {
        if (!mApiConfigManager.isTablet() && getActivity().isInMultiWindowMode()) {
            return R.layout.music_player_multiwindow;
        } else {
            return R.layout.music_player;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isSharedItem stays false when the fragment has no arguments.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            isSharedItem = !TextUtils.isEmpty(getArguments().getString("share_uid"));
        }
        // Restoring the saved label texts here lets onCreateView fill the labels before the
        // service has connected.
        savedCurrentPosition = preferencesStore.getString("music_player_saved_current_position");
        savedDuration = preferencesStore.getString("music_player_saved_duration");
        savedSongTitle = preferencesStore.getString("music_player_song_title");
        savedArtistTitle = preferencesStore.getString("music_player_artist_title");
        savedAlbumTitle = preferencesStore.getString("music_player_album_title");
    }

    @Override
    public void onResume() {
        super.onResume();
        mLog.debug("MusicPlayerFragment", "onResume");
        // Binding goes through the application context, so the connection is not tied to the
        // hosting activity's lifetime.
        Context activity = getActivity();
        if (musicService == null && activity != null) {
            Context applicationContext = activity.getApplicationContext();
            Intent intent = new Intent(applicationContext, MusicService.class);
            // Starting the service before binding keeps it running after this fragment unbinds,
            // since a started service outlives its bindings.
            applicationContext.startService(intent);
            applicationContext.bindService(new Intent(applicationContext, MusicService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // On the first resume musicService is still null here because binding is asynchronous;
        // listener registration then happens in onServiceConnected instead of the block below.
        pauseMusicService();
        // When already bound, this restores the listener and control wiring that onPause removed.
        if (musicService != null) {
            musicService.addMusicPlayerListener(this);
            if (musicControlsView != null) {
                musicControlsView.setMusicService(musicService);
            }
        }
    }

    /**
     * Without a container no view is created and null is returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        currentPlayNowItem = null;
        // songTitleView, artistTitleView and musicControlsView are used below without null checks,
        // so every layout returned by getLayoutId must contain them; the other views are optional.
        View view = inflater.inflate(getLayoutId(), null);
        albumArtView = view.findViewById(R.id.album_art_image);
        if (albumArtView != null) {
            albumArtView.setImageResource(R.drawable.asset_placeholder_song);
        }

        Typeface typeface = fontProvider.loadTypeface("Roboto-Medium.ttf");

        currentTimeTextView = view.findViewById(R.id.current_time_position);
        durationTextView = view.findViewById(R.id.duration);
        songTitleView = view.findViewById(R.id.song_title);
        artistTitleView = view.findViewById(R.id.artist_title);
        currentTimeView = view.findViewById(R.id.album_name);
        ProgressBar mProgressBar = view.findViewById(R.id.progress_bar_music);
        if (currentTimeTextView != null) {
            currentTimeTextView.setTypeface(typeface);
        }
        if (durationTextView != null) {
            durationTextView.setTypeface(typeface);
        }
        songTitleView.setTypeface(typeface);
        songTitleView.setText(savedSongTitle);
        artistTitleView.setText(savedArtistTitle);
        if (currentTimeView != null) {
            currentTimeView.setTypeface(typeface);
            currentTimeView.setText(savedAlbumTitle);
        }

        seekBar = view.findViewById(R.id.seek_bar);
        if (seekBar != null) {
            seekBar.setSplitTrack(false);
            seekBar.setOnSeekBarChangeListener(this);
        }

        musicControlsView = view.findViewById(R.id.music_controls);
        // Auto-play is switched off only for the MiniMusicPlayerFragment subclass.
        musicControlsView.setAutoPlay(!(this instanceof MiniMusicPlayerFragment));
        // All four control buttons are enabled for own items and disabled for shared ones.
        musicControlsView.setButtonsEnabled(!isSharedItem, !isSharedItem, !isSharedItem, !isSharedItem);
        if (seekBar != null) {
            seekBar.setEnabled(true);
        }
        musicControlsView.enableShuffleAndLoop();

        View viewSwitcher = view.findViewById(R.id.view_switcher);
        if (viewSwitcher != null) {
            viewSwitcher.setOnClickListener(this);
        }
        View songTextBlock = view.findViewById(R.id.song_text_block);
        if (songTextBlock != null) {
            songTextBlock.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key is removed after reading, so the value is consumed once from this bundle.
        if (savedInstanceState != null && savedInstanceState.containsKey("dialog_title")) {
            dialogTitle = (String) savedInstanceState.get("dialog_title");
            savedInstanceState.remove("dialog_title");
        }
    }

    /**
     * Cancels the album-art download of the shown song using the same bundle that updateSongViews
     * built, so the request can be matched.
     */
    @Override
    public void onDestroy() {
        if (currentPlayNowItem != null) {
            SongDescriptionItem item = currentPlayNowItem.getSongDescriptionItem();
            if (item != null) {
                String albumArtPath = descriptionHelper.getAlbumArtPath(item);
                Bundle bundle = bundleHelper.createAlbumArtBundle(item, albumArtPath);
                if (adHocDownloader != null) {
                    adHocDownloader.cancelDownload(bundle, downloadCallback);
                }
            }
        }
        if (null != permissionController) {
            permissionController.clearContext();
            permissionController = null;
        }
        // Clears any delayed dialog without the flag that actionPerformed passes as true.
        dialogFactory.clearDelayedDialog(false);
        if (musicService != null) {
            musicService.removeMusicPlayerListener(this);
        }
        if (albumArtView != null) {
            albumArtView.setImageBitmap(null);
        }
        albumArtBitmap = null;
        // Runs while musicService is still referenced, so the mini-player state reflects the final
        // playback state before unbinding.
        trackMiniPlayerState();
        Context activity = getActivity();
        if (activity != null) {
            // unbindService throws IllegalArgumentException for a connection that is not
            // registered, so the failure is caught and ignored.
            try {
                activity.getApplicationContext().unbindService(serviceConnection);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * Copies the texts the labels show now, then persists them under the keys onCreate reads;
     * currentTimeView is the album_name view, so savedAlbumTitle comes from it.
     */
    @Override
    public final void onDestroyView() {
        if (currentTimeTextView != null) {
            savedCurrentPosition = currentTimeTextView.getText().toString();
        }
        if (durationTextView != null) {
            savedDuration = durationTextView.getText().toString();
        }
        if (songTitleView != null) {
            savedSongTitle = songTitleView.getText().toString();
        }
        if (artistTitleView != null) {
            savedArtistTitle = artistTitleView.getText().toString();
        }
        if (currentTimeView != null) {
            savedAlbumTitle = currentTimeView.getText().toString();
        }

        preferencesStore.putString("music_player_saved_current_position", savedCurrentPosition);
        preferencesStore.putString("music_player_saved_duration", savedDuration);
        preferencesStore.putString("music_player_song_title", savedSongTitle);
        preferencesStore.putString("music_player_artist_title", savedArtistTitle);
        preferencesStore.putString("music_player_album_title", savedAlbumTitle);
        super.onDestroyView();
    }

    /**
     * Detaches listener and controls while paused; onResume reattaches both when the service is
     * still bound.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (musicService != null) {
            musicService.removeMusicPlayerListener(this);
            if (musicControlsView != null) {
                musicControlsView.setMusicService(null);
            }
        }
    }

    /**
     * Makes the player's view visible; the mini player first checks its own conditions.
     */
    public void showPlayer() {
        final View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shift doubles the dimension; for example, an album_art_icon_size of 120 px gives a 240
     * px square decode size in setAlbumArt.
     */
    protected int getAlbumArtSize() {
        return getResources().getDimensionPixelSize(R.dimen.album_art_icon_size) << 1;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * from_touch is ignored, so the time label follows both user drags and the ProgressUpdater's
     * setProgress calls during playback.
     */
    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean from_touch) {
        if (currentTimeTextView != null) {
            timeFormatter.getClass();
            currentTimeTextView.setText(FormatUtils.formatDuration(progress) + "");
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        isSeeking = true;
    }

    /**
     * The seek is sent to the service only when the drag ends; while dragging, only the time label
     * changes.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        isSeeking = false;
        if (musicService != null) {
            musicService.seekTo(seekbar.getProgress());
        }
    }

    /**
     * Connect and disconnect callbacks arrive asynchronously after bindService in onResume.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName component, IBinder binder) {
            mLog.info("MusicPlayerFragment", "MusicService Connected");
            // The updater is created only here, so onItemProgress ignores all calls until the
            // service has connected.
            progressUpdater = new ProgressUpdater();
            musicService = ((MusicService.ServiceBinder) binder).getService();
            // Drops the service's foreground state, keeping its notification, as soon as the
            // player screen attaches.
            stopPlayback();
            musicService.addMusicPlayerListener(MusicPlayerFragment.this);
            updateSongViews();
            if (musicControlsView != null) {
                musicControlsView.setMusicService(musicService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mLog.info("MusicPlayerFragment", "MusicService Disconnected");
            if (musicService != null) {
                musicService.removeMusicPlayerListener(MusicPlayerFragment.this);
            }
            // Clearing musicService makes the next onResume bind again; progressUpdater is kept,
            // so onItemProgress keeps working after a later reconnect.
            musicService = null;
            if (musicControlsView != null) {
                musicControlsView.setMusicService(null);
            }
        }
    };

    /**
     * stopForeground(false) removes the service's foreground state but leaves its notification
     * shown.
     */
    protected void stopPlayback() {
        if (musicService != null) {
            musicService.stopForeground(false);
        }
    }

    public void pauseMusicService () {
        if (musicService != null) {
            musicService.stopForeground(false);
        }
    }

    /**
     * Stores 2 under "MiniMusicPlayerFragment" while the service is playing, preparing or paused,
     * and 0 otherwise, in which case the service also leaves the foreground; nothing is stored
     * while unbound.
     */
    protected void trackMiniPlayerState() {
        if (musicService == null) {
            return;
        }

        if ((MusicPlayerListener.State.Playing == musicService.playbackState) ||
                (MusicPlayerListener.State.Preparing == musicService.playbackState) ||
                (MusicPlayerListener.State.Paused == musicService.playbackState)) {
            preferencesStore.putInt(2, "MiniMusicPlayerFragment");
        } else {
            preferencesStore.putInt(0, "MiniMusicPlayerFragment");
            musicService.stopForeground(false);
        }
    }

    @SuppressWarnings("squid:S3776")
    protected final void updateSongViews() {
        if (musicService == null) {
            return;
        }

        if (viewModelProvider == null) {
            return;
        }

        PlayNowDescriptionItem item = musicService.currentItem;
        if (item == null) {
            if (songTitleView != null) {
                songTitleView.setText(null);
            }
            if (artistTitleView != null) {
                artistTitleView.setText(null);
            }
            if (currentTimeView != null) {
                currentTimeView.setText(null);
            }
            if (currentTimeTextView != null) {
                currentTimeTextView.setText(null);
            }
            if (durationTextView != null) {
                durationTextView.setText(null);
            }
            if (seekBar != null) {
                // Progress is reset before max so the bar shows an empty track rather than a stale
                // position.
                seekBar.setProgress(0);
                seekBar.setMax(0);
            }

            // The store and a ResetPlaybackViewsAction bound to this fragment are passed to
            // launchWithIo for background work.
            PlayNowStore store = (PlayNowStore) viewModelProvider.get();
            bundleHelperProvider.launchWithIo(this,
                    new DeferredAction(store, 1), new ResetPlaybackViewsAction(this));
        } else if (item != currentPlayNowItem) {
            if (albumArtView != null) {
                albumArtView.setImageResource(R.drawable.asset_placeholder_song);
            }
            // The item is recorded before the null check below, so an item without a song is not
            // reprocessed on every call.
            currentPlayNowItem = item;
            SongDescriptionItem songItem = item.getSongDescriptionItem();
            if (songItem == null) {
                return;
            }
            // The artist label shows the song's author; without an author it is cleared.
            if (songItem.getAuthor() != null) {
                if (songTitleView != null) {
                    savedSongTitle = songItem.getDisplayedTitle();
                    songTitleView.setText(savedSongTitle);
                }
                if (artistTitleView != null) {
                    savedArtistTitle = songItem.getAuthor();
                    artistTitleView.setText(savedArtistTitle);
                }
            } else {
                if (songTitleView != null) {
                    savedSongTitle = songItem.getDisplayedTitle();
                    songTitleView.setText(savedSongTitle);
                }
                if (artistTitleView != null) {
                    savedArtistTitle = "";
                    artistTitleView.setText(savedArtistTitle);
                }
            }
            // A null collection name clears the album label.
            if (currentTimeView != null) {
                savedAlbumTitle = songItem.getCollectionName();
                currentTimeView.setText(savedAlbumTitle);
            }
            String albumArtPath = descriptionHelper.getAlbumArtPath(songItem);

            // With an empty art path the placeholder set above stays in place.
            if (!TextUtils.isEmpty(albumArtPath)) {
                SongDescriptionItem artItem = new SongDescriptionItem();
                // The file name and content token come from the path's hashCode; a path whose
                // hashCode is 12345 gets "12345" for both, so the same path always yields the same
                // cache key.
                artItem.setFileName(String.valueOf(albumArtPath.hashCode()));
                artItem.setContentToken(artItem.getFileName());
                artItem.setAlbumArtPath(albumArtPath);
                artItem.setMediaImageFactory(songItem.getMediaImageFactory());

                Bundle bundle = bundleHelper.createAlbumArtBundle(songItem, albumArtPath);
                if (adHocDownloader != null) {
                    // Cancels any queued download for this song's art bundle before a new lookup,
                    // so the same art is not fetched twice.
                    adHocDownloader.cancelDownload(bundle, downloadCallback);
                }
                pendingThumbnailRequest = thumbnailLoader.create(this, -1);
                // The tag carries the art path to onNoLocalCache, which uses it for the retry
                // check and the download bundle.
                pendingThumbnailRequest.setTag(albumArtPath);
                pendingThumbnailRequest.requestCache(artItem, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.IMAGE);
            }
        }
    }

    /**
     * Receives results of downloads queued in onNoLocalCache; onResult decodes the file at the
     * "localPath" in the metadata together with the downloaded file's Uri.
     */
    private AdHocDownloader.DownloadCallback<Path> downloadCallback =
            new AdHocDownloader.DownloadCallback<Path>() {

                @Override
                public boolean onException(Exception e) {
                    albumArtBitmap = null;
                    return false;
                }

                @Override
                public void onResult(final Path archiveFile, final Bundle metaData) {
                    setAlbumArt(albumArtView, metaData.getString("localPath"), archiveFile.getUri());
                }
            };

    @SuppressWarnings("squid:CommentedOutCodeLine")
    protected final void setAlbumArt(final ImageView imageView, String localFilePath, Uri path) {
        try {
            if (imageView != null && !TextUtils.isEmpty(localFilePath)) {
                final int albumIconSize = getAlbumArtSize();
                albumArtBitmap = bitmapUtil.createPicture(getContext().getContentResolver(),
                        localFilePath, path, albumIconSize, albumIconSize);
                if (albumArtBitmap != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(albumArtBitmap);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            Object[] arrobject = new Object[]{localFilePath, e};
            mLog.debug("MusicPlayerFragment", "Error setImageToIcon: %s, e: %s", arrobject);
        }
    }

    /**
     * One instance is created per connection and reused: onItemProgress fills it with setValues
     * and posts it to the UI thread, which applies the values in run.
     */
    protected final class ProgressUpdater
            implements Runnable
    {
        private int maxProgress;
        private String progressText;
        private int currentProgress;

        /**
         * max is the track duration and progress the position; the duration label text is
         * formatted here once per update, from the duration.
         */
        public final void setValues(int max, int progress) {
            maxProgress = max;
            timeFormatter.getClass();
            progressText = FormatUtils.formatDuration(max) + "";
            currentProgress = progress;
        }

        @Override
        public final void run() {
            if (seekBar != null) {
                seekBar.setMax(maxProgress);
            }
            // The seek bar's maximum always follows the duration, but its position is left alone
            // during a drag.
            if ((seekBar != null) && (!isSeeking)) {
                seekBar.setProgress(currentProgress);
            }
            // The label is reset only when its text differs, so steady ticks do not rewrite it.
            if ((durationTextView != null) && (!durationTextView.getText().equals(progressText))) {
                durationTextView.setText(progressText);
            }
        }
    }

    @Override // com.bridato.syncdrive.android.model.visitor.LocalCacheValidator$LocalCacheListener
    public final void onContainsLocalCache(int pos, DescriptionItem item,
                                           Object tag) {
        // A cached copy exists, so the art is decoded straight from the item's local file and Uri.
        setAlbumArt(albumArtView, item.getLocalFilePath(), item.getUri());
        pendingThumbnailRequest = null;
    }

    @Override // com.bridato.syncdrive.android.model.visitor.LocalCacheValidator$LocalCacheListener
    public final void onNoLocalCache(int pos, DescriptionItem item, Object tag) {
        // The tag is the art path set in updateSongViews; paths already recorded in
        // thumbnailRetryHash are not downloaded again, only logged.
        if (!thumbnailRetryHash.containsUrl((String) tag)) {
            Bundle bundle = bundleHelper.createAlbumArtBundle(item, (String) tag);
            adHocDownloader.enqueueDownload(bundle, downloadCallback);
        } else {
            mLog.debug("MusicPlayerFragment", "bad url already, %s", tag);
        }
        pendingThumbnailRequest = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only a non-empty title is saved, matching the check onStart uses before reopening the
        // picker.
        if (!TextUtils.isEmpty(dialogTitle)) {
            bundle.putString("dialog_title", dialogTitle);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (currentPlayNowItem != null && !(this instanceof MiniMusicPlayerFragment)) {
            currentSongItem = currentPlayNowItem.getSongDescriptionItem();
            final SongDescriptionItem it = currentSongItem;
            if (currentSongItem == null) {
                return true;
            }
            if (permissionController == null) {
                // Created once on demand and reused; onDestroy clears its context and drops it.
                permissionController = new PermissionController(getActivity(), mLog);
            }
            PermissionController.PermissionType permission =
                    permissionController.getItemPermissions(
                            PermissionActionMapper.permissionActionFor(id), it);
            if (PermissionController.PermissionType.NOT_PERMITTED == permission) {
                return true;
            }
            if (PermissionController.PermissionType.NOT_TRANSCODED == permission) {
                ItemDetailsAction action = fileActionsFactory.create(getActivity(), it, id);

                Bundle bundle = ((DescriptionBundleHelper) configProvider.get()).createShareBundle(it, false, it.getFileType());
                action.accept(bundle, this);
                return true;
            }
            DescriptionBundleHelper bundleHelper = (DescriptionBundleHelper) configProvider.get();

            if (id == R.id.context_share || id == R.id.context_copy_share_link) {
                final boolean copyLink = id == R.id.context_copy_share_link;
                uxHelper.showCopyrightWarning(getActivity(), new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        addSongToPlaylist(copyLink);
                    }
                });
                return true;
            }
            if (id == R.id.context_remove_from_play_now) {
                final ArrayList<PlayNowDescriptionItem> items = new ArrayList<PlayNowDescriptionItem>();
                items.add(getCurrentPlayNowItem());
                // The removal list holds only the current item, read fresh from the service.
                musicService.removeAndContinue(items, new androidx.compose.ui.graphics.colorspace.n(this, 13));
                return true;
            }
            if (id == R.id.context_download) {
                // For a download the analytics event carries three attributes, Media Type "Song",
                // Source "Audio Detail" and Count "1", and then the song is handed to
                // downloadHelper.
                ArrayMap<String, String> attributes = new ArrayMap<String, String>();
                attributes.put("Media Type", "Song");
                attributes.put("Source", "Audio Detail");
                attributes.put("Count", "1");
                analyticsService.trackEvent(R.string.event_media_download, attributes);
                downloadHelper.download(currentSongItem);
                return true;
            }
            if (id == R.id.context_info) {
                Bundle bundle = bundleHelper.createShareBundle(currentSongItem, false, currentSongItem.getFileType());
                TagInfoAction action = detailsHelper.create(getActivity());
                action.accept(bundle, this);
                return true;
            }
            if (id == R.id.context_add_to) {
                PickerSongsActivity.showSongsPlaylistsPicker(contextProvider, getActivity(), item.getTitle().toString());
                return true;
            }
            // Favorite and unfavorite share one branch, told apart by doFavoriteClick; other ids
            // fall through to delete, make-private or the superclass.
            if (item.getItemId() != R.id.context_favorite && item.getItemId() != R.id.context_unfavorite) {
                if (item.getItemId() == R.id.context_delete) {
                    Bundle bundle = bundleHelper.createItemBundle(currentSongItem, "SONG", 1, true);
                    DeleteFileAction action = deleteActionFactory.create(getActivity());
                    action.accept(bundle, this);
                    return true;
                }
                if (item.getItemId() == R.id.context_make_private) {
                    if (currentSongItem == null) {
                        mLog.debug("MusicPlayerFragment", "performMakePrivate, mSongDescriptionItem is null!");
                    } else {
                        ArrayList<DescriptionItem> items = new ArrayList<DescriptionItem>();
                        items.add(currentSongItem);
                        privateFolderManager.handleItems(items, getActivity(), false);
                    }
                    return true;
                }
                // Any id not handled above is passed to the superclass.
                return super.onOptionsItemSelected(item);
            } else {
                ArrayList<DescriptionItem> items = new ArrayList<DescriptionItem>();
                items.add(currentSongItem);
                final boolean doFavoriteClick = item.getItemId() == R.id.context_favorite;
                FavoriteDialogAction action =
                        favoriteActionFactory.create(
                                getActivity(), items, doFavoriteClick, null);
                Bundle bundle = ((DescriptionBundleHelper) configProvider.get()).createDialogBundle(false);
                action.accept(bundle, this);
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the captured song through shareDirect with a "PLAYLISTS" query; copyLink is true only
     * for the copy-share-link menu item.
     */
    private void addSongToPlaylist(boolean copyLink) {
        ArrayList<DescriptionItem> songsList = new ArrayList<DescriptionItem>();
        songsList.add(currentSongItem);
        playlistManager.shareDirect(getActivity(), songsList, new CloudAppListQueryDtoImpl("PLAYLISTS"), copyLink, true, null);
    }

    @Override
    public final boolean actionPerformed(final ActionFilter action) {
        mLog.debug("MusicPlayerFragment", "actionPerformed(%s)", action);
        if (action instanceof ActionInfo) {
            Bundle result = ((ActionInfo) action).getResultBundle();
            if (result != null) {
                // When an action has no result bundle, the previous flag value is kept.
                delayedDismissDialog = ((ActionInfo) action).getResultBundle().getBoolean(
                        "delayed_dismiss_dialog");
            }

            if (action instanceof UpdatePlaylistsAlbumsAction) {
                // Records when album data changed, under its own timestamp key.
                preferencesStore.putLong(System.currentTimeMillis(), "data_change_type_album_timestamp");
                return true;
            }
            if (action instanceof FavoriteDialogAction) {
                FavoriteDialogAction favoriteAction = (FavoriteDialogAction) action;
                final DescriptionItem desc = currentPlayNowItem != null ?
                        currentPlayNowItem.getSongDescriptionItem() : null;
                if (desc != null) {
                    // Mirrors the new favorite state onto the shown song so the refreshed menu
                    // offers the opposite action.
                    desc.setFavorite(favoriteAction.isFavorite());
                }
                if (getActivity() != null) {
                    getActivity().supportInvalidateOptionsMenu();
                }
                if (delayedDismissDialog) {
                    dialogFactory.clearDelayedDialog(true);
                }
                // The local database is marked dirty and the change time stored before the sync
                // request, so the sync sees the change.
                syncDataManager.markLocalDbDirty();
                preferencesStore.putLong(System.currentTimeMillis(), "data_change_type_favorite_timestamp");
                syncDataManager.requestSync(null);

                if (currentPlayNowItem != null && desc != null && getActivity() != null) {
                    // Once the task succeeds, the hosting activity is told the data set changed if
                    // it implements OnDataSetChangedListener; its a method returns true for
                    // exceptions.
                    androidx.compose.ui.text.android.selection.b callback = new androidx.compose.ui.text.android.selection.b() {
                        @Override
                        public void onSuccess(Object description) {
                            Fragment fragment = MusicPlayerFragment.this;
                            FragmentActivity activity = fragment.getActivity();
                            if (activity instanceof OnDataSetChangedListener) {
                                ((OnDataSetChangedListener) activity).onDataSetChanged(fragment);
                            }
                        }

                        @Override
                        public boolean a(Exception e) {
                            return true;
                        }
                    };

                    actionRunnerFactory.create(callback, 6).executeWith(currentPlayNowItem, desc);
                }
                return true;

            } else if (action instanceof DeleteFileAction) {
                if (delayedDismissDialog) {
                    dialogFactory.clearDelayedDialog(true);
                }
                syncDataManager.markLocalDbDirty();
                preferencesStore.putLong(System.currentTimeMillis(), "data_change_type_delete_timestamp");
                // Message.obtain takes a pooled message, and dispatchMessage runs it at once on
                // the calling thread rather than queuing it.
                Message message = Message.obtain();
                message.what = 240;
                message.obj = "music";
                messageDispatcher.getHandler().dispatchMessage(message);
                // The play-now list is reloaded after a delete, with the same full-player flag
                // used for auto-play in onCreateView.
                musicService.reloadPlayNow(!(this instanceof MiniMusicPlayerFragment));
                if (getActivity() != null) {
                    DeleteFileAction fileActionsAction = (DeleteFileAction) action;
                    final ArrayList<Integer> songItemsHashcodes = fileActionsAction.getSongItemsHashcodes();

                    // With no song hash codes there is nothing to remove from the service, so the
                    // task is skipped.
                    if ((songItemsHashcodes == null)||(songItemsHashcodes.isEmpty())) {
                        return true;
                    }

                    RemoveSongsListener listener = new RemoveSongsListener();
                    listener.activity = getActivity();
                    listener.fileActionsAction = fileActionsAction;
                    listener.fragment = this;

                    PlayNowTask task = actionRunnerFactory.create(listener, 5);
                    ArrayList<PlayNowDescriptionItem> items = new ArrayList<PlayNowDescriptionItem>();
                    items.add(getCurrentPlayNowItem());
                    task.executeWith(items);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Its three fields must be set by the caller before the task completes, since onSuccess reads
     * all of them.
     */
    static final class RemoveSongsListener extends androidx.compose.ui.text.android.selection.b {
        FragmentActivity activity;
        DeleteFileAction fileActionsAction;
        MusicPlayerFragment fragment;

        public RemoveSongsListener() {

        }

        @Override
        public void onSuccess(Object description) {
            // Sends the deleted songs' hash codes to MusicService through startService with the
            // REMOVE_SONG_ITEMS action, so the service can drop them from its queue.
            ArrayList<Integer> list = fileActionsAction.getSongItemsHashcodes();
            Intent intent = new Intent("com.bridato.syncdrive.android.ui.musicplayer.action.REMOVE_SONG_ITEMS");
            Context context = activity;
            intent.setClass(context, MusicService.class);
            intent.putIntegerArrayListExtra("song_items_hashcodes", list);
            context.startService(intent);
        }
    }

    @Override
    public final void actionProgress(ActionFilter action, int stage) {
    }

    @Override
    public final boolean actionError(ActionFilter action) {
        // Errors are not consumed here and are left to the caller.
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4 proceeds for any result code; request 5 only on RESULT_OK. Both need data to
        // build the target playlist.
        if ((requestCode == 4) || ((requestCode == 5) && (resultCode == Activity.RESULT_OK))){
            if (data == null) {
                return;
            }

            // collection_name, when present, replaces the playlist_name set first; for example,
            // playlist_name "A" with collection_name "B" gives a collection named "B".
            SongGroupsDescriptionItem parent = new SongGroupsDescriptionItem("PLAYLISTS");
            parent.setCollectionName(data.getStringExtra("playlist_name"));
            if (data.hasExtra("repos_path")) {
                parent.setReposPath(data.getStringArrayListExtra("repos_path"));
            }
            if (data.hasExtra("collection_name")) {
                parent.setCollectionName(data.getStringExtra("collection_name"));
            }
            if (data.hasExtra("group_number")) {
                parent.setGroupUID(data.getStringExtra("group_number"));
            }
            // The action runs on the song captured when the menu item was chosen; without one,
            // nothing is launched.
            if (currentSongItem != null) {
                dialogHelper.create(getActivity()).launchDescriptionAction(null, currentSongItem, parent, 50, this);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Refreshes the labels when the service was already bound, because onServiceConnected will
        // not fire again for an existing connection.
        updateSongViews();
        if (!TextUtils.isEmpty(dialogTitle)) {
            PickerSongsActivity.showSongsPlaylistsPicker(contextProvider, getActivity(), dialogTitle);
        }
    }

    @Override
    public final void onItemProgress(PlayNowDescriptionItem currentItem,
                               int duration, int currentPosition) {
        if (progressUpdater == null) {
            return;
        }
        // An item change is detected here by reference, and the menu is refreshed so its entries
        // match the new song.
        if (playNowItem != currentItem) {
            playNowItem = currentItem;
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.supportInvalidateOptionsMenu();
            }
        }
        progressUpdater.setValues(duration, currentPosition);
        Activity activity = getActivity();
        if (activity != null) {
            // Only the shared updater is posted, so the UI thread applies whatever values were set
            // most recently when it runs.
            activity.runOnUiThread(progressUpdater);
        }
    }

    @Override
    public void onStateChanged(MusicPlayerListener.State state) {
        if ((MusicPlayerListener.State.Playing == state) || (MusicPlayerListener.State.Stopped == state)) {
            handler.post(new InvalidateOptionsMenuTask(this));
        }
    }

    @Override
    public final void onItemChanged(PlayNowDescriptionItem item) {}
}
