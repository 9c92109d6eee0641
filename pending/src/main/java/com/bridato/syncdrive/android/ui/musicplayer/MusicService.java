/*
 * Plays music as a foreground service: intents from the UI, notification and media buttons arrive
 * in onStartCommand, which dispatches them to play, pause, skip, rewind, queue and stop
 * operations. Song selection runs through PlayNowTask instances from taskFactory, whose callbacks
 * feed onPlayNowItemsLoaded and playNextSong2. playNextSong2 either runs a file action for
 * NOT_TRANSCODED items or submits a cache lookup, and ThumbnailListener turns the result into a
 * local file, a MIDI download or a stream. playSource and playSong configure the
 * CastAwareMediaPlayer, media session and notification, and onPrepared moves to Playing, starts
 * the player under the current audio focus and requests album art. Every state change passes
 * through setPlaybackState, which notifies the MusicPlayerListeners and starts or stops the
 * ProgressUpdater thread, so the listener list is locked wherever it is used. Only one PlayNowTask
 * is kept in currentTask, and most entry points cancel it before starting another.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.DataCallback;
import com.minonia.android.features.music.PlayNowTask;
import com.minonia.android.features.music.NoOpCallback;
import com.minonia.android.features.music.PlayNowTask.PlayNowTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.minonia.android.features.music.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.MediaImageFactory;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailStorage;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.ConnectionUtils;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.cast.CastControllerListener;
import com.bridato.syncdrive.android.ui.cast.CastManager;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FileActionsFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AuthenticationManager;
import com.minonia.android.common.service.ForegroundService;
import com.minonia.android.common.service.ForegroundInfo;
import com.minonia.android.common.service.ServiceType;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.networkmanager.reachability.Reachability;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.notification.NotificationHelper;
import com.minonia.android.features.music.removeandcontinue.RemoveAndGetNextAction;
import com.minonia.android.util.Log;
import com.minonia.android.utils.bitmap.PictureHelper;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.graphics.BitmapUtils;
import com.minonia.mockable.android.os.PlatformHelper;
import com.minonia.mockable.android.widget.ToastFactory;
import com.pelvatix.smartview.event.MediaError;
import com.pelvatix.smartview.event.MediaEvent;
import com.pelvatix.smartview.model.Device;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

/**
 * Implementing these listener interfaces lets the service receive player, audio focus, telephony,
 * cache, noisy-audio and cast callbacks itself; onCreate registers it with telephonyState,
 * noisyReceiver and castManager, initMediaPlayer with the player, and onPrepared with a
 * LocalCacheValidator.
 */
public class MusicService extends ForegroundService
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, AudioFocusListener, TelephonyState.TelephonyStateListener, LocalCacheValidator.LocalCacheListener,
        AudioBecomingNoisyReceiver.AudioBecomingNoisyListener, CastControllerListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Volatile because the ProgressUpdater thread reads it. Null means nothing is loaded;
     * playNextSong2 sets it, while stopPlayback, finishCurrentSong, the PLAY_QUEUE_FROM_START
     * action and a failed load while casting clear it.
     */
    protected volatile PlayNowDescriptionItem currentItem;

    /**
     * Bitmap shown in the notification, kept with the art path it came from so buildNotification
     * can check that it still belongs to the current song; loadAlbumArt recycles the old bitmap
     * before replacing it.
     */
    protected AlbumArt albumArt;

    /**
     * Passed to RemoveAndGetNextAction when songs are removed, and reset to false when a cast app
     * connects.
     */
    protected boolean shuffle;

    /**
     * When set, fetchNextSong replays currentItem instead of loading the next song; onError
     * switches it off so a failing song is not retried forever.
     */
    protected boolean looping;

    /**
     * Every read and write in this class synchronizes on this list, because the ProgressUpdater
     * thread iterates it while the main thread adds, removes and notifies.
     */
    protected final ArrayList<MusicPlayerListener> listeners = new ArrayList<>();

    /**
     * Set in onPrepared when album art is requested, and cleared by either cache callback once it
     * has answered.
     */
    protected LocalCacheValidator thumbnailRequest;

    Reachability network;

    protected PermissionController permissionController;

    PreferenceStore preferences;

    /**
     * Last notification built, by either startForegroundNotification or updateNotification.
     */
    protected Notification currentNotification;

    /**
     * Read by updateNotificationRunnable: when false the service leaves the foreground and its
     * notification is cancelled; updateNotification also shows a notification only when this is
     * true or no foreground service is required.
     */
    protected boolean notificationEnabled;

    CastManager castManager;

    BackupSyncTask syncHelper;

    ResourceFormatter stringProvider;

    PlatformHelper platformHelper;

    Context context;

    PlayNowTaskFactory taskFactory;

    NotificationHelper notificationHelper;

    TelephonyState telephonyState;

    AppConfig configuration;

    AudioFocusHelper audioFocusHelper;

    WifiManager wifiManager;

    ToastFactory toaster;

    /**
     * Bound to the looper of the thread that constructs the service, which for a Service is the
     * main thread, so updateNotificationRunnable runs there.
     */
    protected Handler mHandler = new Handler(Looper.myLooper());

    /**
     * Created once in onCreate; playSong acquires it only for streamed sources, and relaxResources
     * releases it whenever it is held.
     */
    WifiManager.WifiLock wifiLock;

    Provider<DescriptionBundleHelper> bundleHelperProvider;

    FileActionsFactory fileActionsHelper;

    /**
     * Display title, with " - author" appended when an author exists, used in the loading, playing
     * and paused notification texts.
     */
    String currentTitle = "";

    /**
     * True when the last source began with http: or https:; playSong uses it to decide whether to
     * hold the Wi-Fi lock.
     */
    boolean streaming;

    /**
     * Copied from every non-null start intent and passed on to PlayNowActivity, as are familyShare
     * and homeScreenRecentFavorite.
     */
    private String shareUid;

    /**
     * Captured from currentItem when a user-started load opens the player screen, then passed to
     * PlayNowActivity.
     */
    boolean privateItem;

    private boolean familyShare;

    ActivityRuntimeState activityTracker;

    PathResolver pathStore;

    IntentFactory contextHelper;

    /**
     * Points at MusicIntentReceiver; the media session sends media button broadcasts to it.
     */
    ComponentName componentName;

    /**
     * Created on the first playSong and reused for later songs; onDestroy releases and nulls it,
     * so every caller checks for null first.
     */
    MediaSessionCompat mediaSession;

    /**
     * Stays null when loading the drawable failed in onCreate; buildMetadata puts it into the
     * session metadata as the album art.
     */
    Bitmap placeholderArt;

    AdHocDownloader adHocDownloader;

    PictureHelper bitmapLoader;

    LocalCacheValidator.ValidatorFactory localCacheVisitorFactory;

    AppFeedbackManager appFeedback;

    ThumbnailRetryHash thumbnailRetryHash;

    AnalyticsService analytics;

    BitmapUtils bitmapFactory;

    FeatureAvailability userInfo;

    AudioBecomingNoisyReceiver noisyReceiver;

    /**
     * Null until initMediaPlayer runs and again after relaxResources(true); one instance is reset
     * and reused across songs.
     */
    protected CastAwareMediaPlayer mediaPlayer;

    /**
     * One binder for the life of the service, returned from every onBind.
     */
    private final LocalBinder binder = new LocalBinder();

    /**
     * Receives downloaded album art and shows it in the notification.
     */
    private final AdHocDownloader.DownloadCallback<Path> downloadListener = new AdHocDownloader.DownloadCallback<Path>() {
        // The metadata carries the downloaded file under localPath and the requested art URL under
        // path; loadAlbumArt ignores the result unless that URL is still the current song's art
        // path, so late downloads for an earlier song are dropped.
        @Override
        public final void onResult(Path data, Bundle resultMetadata) {
            String localPath = resultMetadata.getString("localPath");
            String path = resultMetadata.getString("path");
            loadAlbumArt(path, localPath, data.getUri());
        }

        @Override
        public final boolean onException(Exception e) {
            return false;
        }
    };

    /**
     * Receives MIDI files queued by tryDownloadMidi and plays the downloaded local copy.
     */
    private final AdHocDownloader.DownloadCallback<Path> songDownloadListener = new AdHocDownloader.DownloadCallback<Path>() {
        @Override
        public final void onResult(Path data, Bundle resultMetadata) {
            String localPath = resultMetadata.getString("localPath");
            SongDescriptionItem songDescriptionItem = (SongDescriptionItem) resultMetadata.getSerializable("songDescriptionItem");
            // The song travels inside the download bundle; without it there is nothing to attach
            // the file to, so nothing plays.
            if (null != songDescriptionItem) {
                playSource(localPath, songDescriptionItem);
            }
        }

        @Override
        public final boolean onException(Exception e) {
            return false;
        }
    };

    /**
     * One listener instance for all song lookups; it acts only on requests tagged with a
     * SongDescriptionItem.
     */
    private final ThumbnailListener thumbnailListener = new ThumbnailListener();

    /**
     * The single in-flight load task; cancelTask cancels and drops it before most new tasks are
     * created.
     */
    protected PlayNowTask currentTask;

    /**
     * Set by toggleShuffle; the next load task is then run with queueMode alone rather than with
     * currentItem, and the flag is cleared right after.
     */
    boolean pendingFirstLoad;

    /**
     * Chooses, when a song ends, between loading the next queue entry (true) and just finishing
     * the current song (false).
     */
    protected boolean queueMode = true;

    AudioManager audioManager;

    Log logger;

    /**
     * Created in onCreate, so setPlaybackState must not run before onCreate.
     */
    ProgressUpdater progressUpdater;

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context; the
     * extras repeat the values captured from the last start intent.
     */
    protected final void openPlayNowActivity(boolean privateItem) {
        Intent intent;
        intent = new Intent(getBaseContext(), PlayNowActivity.class);
        intent.putExtra("showPlayer", true);
        intent.putExtra("share_uid", shareUid);
        if (privateItem) {
            intent.putExtra("private_folder", true);
        }
        intent.putExtra("family_share", familyShare);
        intent.putExtra("home_screen_recent_favorite", homeScreenRecentFavorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

    /**
     * Handles the result of the SONG lookups submitted by playNextSong2: a resolvable local path
     * plays from a file descriptor, otherwise the song is downloaded when it is MIDI or streamed
     * unless streaming is disabled.
     */
    public final class ThumbnailListener implements ThumbnailCacheManager.Listener {

        /**
         * Builds the original resource link from the song's media token and the user's feature
         * code, starts playback from it, then submits another SONG request for the same item in
         * IGNORE mode with this listener.
         */
        final void streamSong(SongDescriptionItem sdi) {
            String linkUrl = sdi.getLinkItem()
                    .getOriginalResourceLink(getMediaToken(sdi),
                            userInfo
                                    .getFeatureCode());
            playSource(linkUrl, sdi);
            ThumbnailCacheManagerImpl.ValueLoadRequest request = new ThumbnailCacheManagerImpl.ValueLoadRequest(
                    sdi.getItemUid(), ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.SONG,
                    ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.IGNORE, null, sdi.getSize(), this,
                    thumbnailConfig);
            // The manager is nulled in onDestroy, so a callback arriving after destruction submits
            // nothing.
            if (null != thumbnailCacheManager) {
                thumbnailCacheManager.submit(request);
            }
        }

        @Override
        public final void onLoadError(ThumbnailCacheManager.ValueHolder r) {
            if (r instanceof ThumbnailCacheManagerImpl.ValueLoadRequest) {
                ThumbnailCacheManagerImpl.LoadRequest request = (ThumbnailCacheManagerImpl.LoadRequest) r;
                if (request
                        .getTag() instanceof SongDescriptionItem) {
                    SongDescriptionItem sdi = (SongDescriptionItem) request.getTag();
                    if (!MusicService.tryDownloadMidi(MusicService.this, sdi)) {
                        if (!configuration.isStreamingDisabled()) {
                            streamSong(sdi);
                        }
                    }
                    return;
                }
            }

            logger.d("MusicService", "onLoadError, r.key: %s, r.tag: %s",
                    ((ThumbnailCacheManagerImpl.LoadRequest) r).key,
                    ((ThumbnailCacheManagerImpl.LoadRequest) r).getTag());
        }

        @Override
        public final void onLoadResponse(ThumbnailCacheManager.ValueHolder r, String path) {
            if (path != null) {
                ThumbnailCacheManagerImpl.LoadRequest request = (ThumbnailCacheManagerImpl.LoadRequest) r;
                if (request.getTag()
                        instanceof SongDescriptionItem) {
                    SongDescriptionItem sdi = (SongDescriptionItem) request.getTag();
                    final Path itemPath = pathStore.getPath(path);
                    if (itemPath == null) {
                        if (!MusicService.tryDownloadMidi(MusicService.this, sdi)) {
                            if (!configuration.isStreamingDisabled()) {
                                streamSong(sdi);
                            }
                        }
                    } else {
                        final Uri contentUri = itemPath.getUri();
                        if (null != contentUri) {
                            ParcelFileDescriptor result = null;
                            try {
                                // The player is created or reset before the new descriptor is set,
                                // because a data source can only be set on a player in its idle
                                // state.
                                initMediaPlayer();
                                // Marks the source as local so playSong releases the Wi-Fi lock
                                // rather than acquiring it.
                                streaming = false;
                                result = openFileDescriptor2(contentUri);
                                // openFileDescriptor2 returns null when the Uri cannot be opened;
                                // then nothing plays and the state stays as playNextSong2 left it,
                                // Stopped.
                                if (null != result) {
                                    mediaPlayer.setLocalDataSource(result.getFileDescriptor(), sdi);
                                    playSong(sdi, false);
                                }
                            } catch (IOException e) {
                                logger.e("MusicService", "error, IOException:", e);
                            } finally {
                                // The descriptor is closed in finally whether or not setting the
                                // source and starting preparation succeeded.
                                if (null != result) {
                                    try {
                                        result.close();
                                    } catch (IOException e) {
                                        logger.e("MusicService", "error, IOException:", e);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            }
            logger.w("MusicService", "onLoadResponse, r.key: %s, value: %s",
                    ((ThumbnailCacheManagerImpl.LoadRequest) r).key, path);
        }
    }

    /**
     * Runs 500 ms after setNotificationEnabled; when enabled and a song is playing or paused it
     * promotes the service to the foreground and refreshes the notification, when disabled it
     * drops both.
     */
    protected final Runnable updateNotificationRunnable = new Runnable() {
        @Override
        public final void run() {
            if (notificationEnabled) {
                if (isPlayingOrPaused()) {
                    startForegroundNotification(null);
                    logger.d("MusicService", "run : updateNotificationRunnable");
                    updateNotification(null, false);
                }
            } else {
                // We're stopping playing / have stopped, hide everything
                stopForeground(/*removeNotification*/ true);
                // Uses the same notification id as updateNotification and stopPlayback, so all
                // three act on one notification.
                notificationHelper.cancel(6564096);
            }
        }
    };

    /**
     * Audio focus states
     */
    enum AudioFocus {
        NoFocusNoDuck, // we don't have audio focus, and can't duck
        NoFocusCanDuck, // we don't have focus, but can play at a low
        // volume
        // ("ducking")
        Focused // we have full audio focus
    }

    /**
     * Current audio focus state
     */
    AudioFocus audioFocus = AudioFocus.NoFocusNoDuck;

    /**
     * Current playback state
     */
    volatile MusicPlayerListener.State playbackState = MusicPlayerListener.State.Stopped;

    /**
     * True between onCreate and onDestroy and returned by isListening; it is a different flag from
     * ProgressUpdater's own running.
     */
    volatile boolean running;

    ConnectionUtils connectionUtil;

    AuthenticationManager authManager;

    DescriptionBundleHelper bundleHelper;

    /**
     * Always read and written through synchronized methods, so getCastState sees the latest value
     * from any thread.
     */
    boolean castLoadPending;

    /**
     * Read from each start intent and forwarded to PlayNowActivity.
     */
    protected boolean homeScreenRecentFavorite;

    /**
     * Posts playback position to listeners from a background thread; at most one loop stays
     * active, since a loop exits as soon as thread names a different thread.
     */
    final class ProgressUpdater implements Runnable {
        /**
         * Starts true, so the first start() launches a thread only because thread is still null.
         */
        private final AtomicBoolean running = new AtomicBoolean(true);
        /**
         * Owner of the active loop; replacing it makes any older loop exit at its next check.
         */
        private volatile Thread thread;

        public final void start() {
            // Example: after stop() the flag is false, so getAndSet returns false and a new thread
            // replaces the old one, which exits; while the flag is still true and a thread exists,
            // nothing is started.
            if (!running.getAndSet(true) || null == thread) {
                thread = new Thread(this);
                thread.start();
            }
        }

        /**
         * Only clears the flag; the loop notices it after its current sleep, up to one second
         * later.
         */
        public final void stop() {
            running.set(false);
        }

        /**
         * Polls every 500 ms while Playing and every 1000 ms otherwise, so listeners get about two
         * position updates per second during playback. The loop reads the volatile playbackState
         * and a local copy of mediaPlayer without a lock.
         */
        @Override
        public final void run() {
            while (running.get() && Thread.currentThread() == thread) {
                final CastAwareMediaPlayer player = mediaPlayer;
                if (MusicPlayerListener.State.Playing == playbackState && player != null) {
                    try {
                        // The listener lock is held while calling out, so addListener and
                        // removeListener wait until the pass finishes.
                        synchronized (listeners) {
                            for (MusicPlayerListener listener : listeners) {
                                listener.onPositionChanged(currentItem,
                                        getSongDuration(), player.getCurrentPosition());
                            }
                        }
                    } catch (IllegalStateException e) {
                        // the player was released during this pass
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // Do nothing
                    }
                } else {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // Do nothing
                    }
                }
                Thread.yield();
            }
        }
    }

    ThumbnailStorage thumbnailConfig;

    /**
     * Set to null in onDestroy; users copy or null-check it before submitting.
     */
    ThumbnailCacheManager thumbnailCacheManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "music_service_lock");
        audioFocusHelper = new AudioFocusHelper(audioManager, this);

        // Placeholder loading errors are only logged, leaving placeholderArt null for the rest of
        // the service's life.
        try {
            placeholderArt = bitmapFactory.loadBitmap(R.drawable.asset_placeholder_song, this);
        } catch (OutOfMemoryError oom) {
            logger.e("MusicService", "Error loading dummy album art: %s", oom);
        } catch (NullPointerException e) {
            logger.e("MusicService", "nullPointerException loading dummy album art: %s", e, e);
        }
        componentName = new ComponentName(this, MusicIntentReceiver.class);

        // Must exist before any state change, because setPlaybackState calls it unconditionally.
        progressUpdater = new ProgressUpdater();
        running = true;
        // These three registrations are undone in onDestroy; castManager can also be toggled with
        // stopCastListening and startCastListening.
        telephonyState.addListener(this);
        noisyReceiver.addListener(this);
        castManager.addListener(this);
    }

    @Override
    public final void handleIntent(Intent intent) {
        onStartCommand(intent);
    }

    /**
     * Always returns START_NOT_STICKY. The sharing extras are read before the action check, so any
     * non-null intent, even one with no or an unknown action, overwrites shareUid, familyShare and
     * homeScreenRecentFavorite.
     */
    public final int onStartCommand(Intent intent) {
        if (null == intent) {
            return START_NOT_STICKY;
        }

        shareUid = intent.getStringExtra("share_uid");
        familyShare = intent.getBooleanExtra("family_share", false);
        homeScreenRecentFavorite = intent.getBooleanExtra("home_screen_recent_favorite", false);

        final String action = intent.getAction();
        if (null == action) {
            return START_NOT_STICKY;
        }

        switch (action) {
            case "com.bridato.syncdrive.android.ui.musicplayer.action.TOGGLE_PLAYBACK":
                togglePlayback();
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY":
                startOrResume(true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.PAUSE":
                pausePlayback();
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.STOP":
                stopPlayback(true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.SKIP":
                skip(true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.REWIND":
                rewind(true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_THIS_SONG_ONLY": {
                // Runs when Playing or when canStartPlayback holds; for example Preparing with no
                // player yet skips the request. The intent must carry extras holding the song.
                if (MusicPlayerListener.State.Playing == playbackState || canStartPlayback()) {
                    requestAudioFocus();
                    final SongDescriptionItem songDescriptionItem = (SongDescriptionItem) intent
                            .getExtras().getSerializable("songDescriptionItem");
                    PlayThisSongOnlyCallback simpleCallback =
                            new PlayThisSongOnlyCallback(this, songDescriptionItem);
                    // Cancelling first keeps the earlier task's callback from starting a different
                    // song after this one.
                    cancelTask();
                    currentTask = taskFactory.create(simpleCallback, 4);
                    currentTask.executeWith(songDescriptionItem);
                }
                break;
            }
            case "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_QUEUE_FROM_START":
                // Clearing the current item and forcing Stopped makes startOrResume take its load
                // path and start a fresh queue load instead of resuming; pausePlayback acts only
                // when a song is actually Playing.
                currentItem = null;
                pausePlayback();
                setPlaybackState(MusicPlayerListener.State.Stopped);
                startOrResume(true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.ADD_TO_PLAY_NOW_QUEUE": {
                if (MusicPlayerListener.State.Playing == playbackState || canStartPlayback()) {
                    requestAudioFocus();
                    final SongDescriptionItem songDescriptionItem = (SongDescriptionItem) intent
                            .getExtras().getSerializable("songDescriptionItem");
                    AddToQueueCallback simpleCallback = new AddToQueueCallback(this, songDescriptionItem);
                    cancelTask();
                    currentTask = taskFactory.create(simpleCallback, 2);
                    currentTask.executeWith(songDescriptionItem);
                }
                break;
            }
            case "com.bridato.syncdrive.android.ui.musicplayer.action.REMOVE_SONG_ITEMS": {
                // Items are identified by hash codes; the list is handed unchanged to the callback
                // and the task.
                final ArrayList<Integer> itemsHashcodes = intent.getIntegerArrayListExtra("song_items_hashcodes");
                RemoveSongItemsCallback removeCallback = new RemoveSongItemsCallback(this, itemsHashcodes);
                cancelTask();
                currentTask = taskFactory.create(removeCallback, 7);
                currentTask.executeWith(itemsHashcodes);
                break;
            }
            case "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_SONG_BY_HASHCODE": {
                if (MusicPlayerListener.State.Playing == playbackState || canStartPlayback()) {
                    requestAudioFocus();
                    final String songHashCode = intent.getExtras().getString("playNowHashCode");
                    PlaySongByHashCodeCallback simpleCallback = new PlaySongByHashCodeCallback(this);
                    cancelTask();
                    currentTask = taskFactory.create(simpleCallback, 11);
                    currentTask.executeWith(songHashCode);
                }
                break;
            }
            case "com.bridato.syncdrive.android.ui.musicplayer.action.STOP_IF_PAUSED":
                // Stops only a paused player; every other state is left alone.
                if (MusicPlayerListener.State.Paused == playbackState) {
                    stopPlayback(true);
                }
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.CONNECTION_LOST":
                // Shows the connection warning in the notification, and as a toast when a
                // foreground service is required.
                String message = stringProvider.getString(R.string.warning_unable_to_connect);
                updateNotification(message, true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.STOP_FROM_NOTIFICATION":
                // Disconnects the cast device before tearing down local playback.
                castManager.disconnect();
                stopPlayback(true);
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    /**
     * A source starting with http: or https: is streamed with the song's media token; anything
     * else is opened as a file path. A null source does nothing, and a file that cannot be opened
     * returns after the player was reset, without calling playSong.
     */
    protected final void playSource(String pUrl, SongDescriptionItem songDescriptionItem) {
        if (null != pUrl) {
            try {
                initMediaPlayer();

                boolean isStreaming = pUrl.startsWith("http:")
                        || pUrl.startsWith("https:");
                streaming = isStreaming;
                if (isStreaming) {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Streaming sources go through the cast-aware player together with the song
                    // and its media token.
                    mediaPlayer.setStreamingDataSource(getApplicationContext(), pUrl, songDescriptionItem,
                            getMediaToken(songDescriptionItem));
                } else {
                    // The stream is closed right after setLocalDataSource, as with the descriptor
                    // in onLoadResponse.
                    FileInputStream fis;
                    try {
                        fis = new FileInputStream(pUrl);
                    } catch (IOException e) {
                        logger.e("MusicService", "error, IOException:", e);
                        fis = null;
                    }
                    if (null == fis) {
                        return;
                    }
                    try {
                        mediaPlayer.setLocalDataSource(fis.getFD(), songDescriptionItem);
                    } finally {
                        fis.close();
                    }
                }
                // isStreaming is passed as fromServer, so analytics records Server for streams and
                // Local for files.
                playSong(songDescriptionItem, isStreaming);
            } catch (final IOException e) {
                logger.e("MusicService", "IOException playing next song", e);
            }
        }
    }

    /**
     * Prefers the token provider of the item's MediaImageFactory and falls back to
     * connectionUtil's token when the factory or its provider is null.
     */
    protected final String getMediaToken(SongDescriptionItem songDescriptionItem) {
        final MediaImageFactory mediaImageFactory = songDescriptionItem.getMediaImageFactory();
        final Provider<String> tokenProvider = null == mediaImageFactory
                ? null : mediaImageFactory.getTokenProvider();
        final String mediaToken = null == tokenProvider ? connectionUtil.getToken() : tokenProvider.get();
        return mediaToken;
    }

    /**
     * Does nothing when buildNotification returns null, which happens whenever there is no current
     * item.
     */
    final void startForegroundNotification(final String textToShow) {
        currentNotification = buildNotification(textToShow);
        if (currentNotification != null) {
            logger.d("MusicService", "startForegroundMusicService");
            startForeground(new ForegroundInfo(41,
                    currentNotification, ServiceType.MEDIA_PLAYBACK));
        }
    }

    /**
     * Shows the notification when notifications are enabled or no foreground service is required.
     * A toast appears only when a foreground service is required, toast is true and the text is
     * non-empty; for example a null text with toast true shows no toast.
     */
    final void updateNotification(final String textToShow, boolean toast) {
        if (notificationEnabled || !syncHelper.isForegroundServiceRequired()) {
            currentNotification = buildNotification(textToShow);
            if (null != currentNotification) {
                notificationHelper.show(6564096,
                        currentNotification);
            }
        }
        if (syncHelper.isForegroundServiceRequired() && toast && !TextUtils.isEmpty(textToShow)) {
            toaster.makeText(textToShow, 0).show();
        }
    }

    /**
     * The session metadata always carries placeholderArt, never the downloaded album art, which
     * only the notification uses.
     */
    final MediaMetadataCompat buildMetadata(SongDescriptionItem songDescriptionItem, long duration) {
        final MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        String value = songDescriptionItem.getAuthor();
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, value);
        value = songDescriptionItem.getCollectionName();
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, value);
        value = songDescriptionItem.getDisplayedTitle();
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, value);
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, placeholderArt);
        return builder.build();
    }

    /**
     * Returns the player's duration when it is positive, otherwise the song length parsed from the
     * server string, otherwise 0; for example a player reporting 0 and a length of "215000" gives
     * 215000, and a non-numeric length gives 0.
     */
    private int getSongDuration() {
        final CastAwareMediaPlayer player = mediaPlayer;
        if (null != player) {
            int duration = player.getDuration();
            if (duration > 0) {
                return duration;
            }
        }
        if (null != currentItem && null != currentItem.getSongDescriptionItem()) {
            String fromServer = currentItem.getSongDescriptionItem().getLenghtTime();
            if (null != fromServer) {
                try {
                    return Integer.parseInt(fromServer);
                } catch (Exception e) {
                    // fall back to 0
                }
            }
        }
        return 0;
    }

    /**
     * Ignored when there is no current item or when the path is not the current song's art path.
     * The previous bitmap is recycled before the new one is decoded, so a failed decode leaves the
     * notification with no art rather than stale art.
     */
    private void loadAlbumArt(String albumArtPath, String localPath, Uri uri) {
        if (null == currentItem) {
            return;
        }
        if (albumArtPath.equals(currentItem.getSongDescriptionItem().getAlbumArtPath(configuration))) {
            final AlbumArt previous = albumArt;
            if (null != previous) {
                final Bitmap previousBitmap = previous.bitmap;
                if (null != previousBitmap) {
                    previousBitmap.recycle();
                }
                // Clearing the fields as well keeps anyone still holding the old AlbumArt from
                // reaching the recycled bitmap.
                previous.bitmap = null;
                previous.path = null;
                albumArt = null;
            }
            if (!TextUtils.isEmpty(localPath)) {
                // The bitmap is decoded at the notification's big-content icon size, square.
                int size = getResources()
                        .getDimensionPixelSize(R.dimen.notifications_album_art_icon_size_big_content);
                Bitmap loaded = bitmapLoader.createPicture(getContentResolver(), localPath, uri, size, size);
                if (null != loaded) {
                    albumArt = new AlbumArt(albumArtPath, loaded);
                    updateNotification(null, true);
                }
            }
        }
    }

    /**
     * Create a notification for announcing the current song
     *
     * @return The notification we just created, may be null
     */
    final Notification buildNotification(final String textToShow) {
        // Returns null with no current item. Album art is used only when both paths are non-empty
        // and equal; for example art kept for the previous song's path is left out, and the
        // notification shows no art.
        if (null == currentItem) {
            return null;
        }

        final SongDescriptionItem songDescriptionItem = currentItem.getSongDescriptionItem();
        Bitmap currentAlbumArt = null;
        if (null != albumArt) {
            final String newAlbumArtPath = songDescriptionItem.getAlbumArtPath(configuration);
            final boolean correctAlbumArt = !TextUtils.isEmpty(albumArt.path)
                    && !TextUtils.isEmpty(newAlbumArtPath)
                    && albumArt.path.equals(newAlbumArtPath);
            currentAlbumArt = correctAlbumArt ? albumArt.bitmap : null;
        }
        return notificationHelper.buildPlayNowNotification(6564096,
                    textToShow, playbackState, songDescriptionItem, currentAlbumArt);
    }

    /**
     * Expects the player to hold a data source already, set by playSource or onLoadResponse. It
     * records analytics, sets Preparing, shows a loading notification, updates the media session
     * and starts asynchronous preparation, whose completion arrives in onPrepared.
     */
    protected final void playSong(SongDescriptionItem songDescriptionItem, final boolean fromServer) {
        try {
            final androidx.collection.ArrayMap<String, String> playNowParameters = new androidx.collection.ArrayMap<>();
            playNowParameters.put("Media Type", "Songs");
            if (fromServer) {
                playNowParameters.put("Source", "Server");
            } else {
                playNowParameters.put("Source", "Local");
            }
            analytics.trackEvent(R.string.event_media_play, playNowParameters);

            // For example the title "Song" with author "Band" becomes "Song - Band"; an empty
            // author leaves just "Song".
            currentTitle = songDescriptionItem
                .getDisplayedTitle();
            if (!TextUtils.isEmpty(songDescriptionItem.getAuthor())) {
                currentTitle += " - " + songDescriptionItem.getAuthor();
            }

            setPlaybackState(MusicPlayerListener.State.Preparing);

            // When a foreground service is required, the loading text goes through
            // startForeground; otherwise it is only posted as a normal notification.
            if (!syncHelper.isForegroundServiceRequired()) {
                logger.d("MusicService", "playMusic : updateNotification");
                updateNotification(getString(R.string.playnow_notification_loading,
                        currentTitle), false);
            } else {
                logger.d("MusicService", "playMusic : startForegroundCompatible");
                startForegroundNotification(getString(R.string.playnow_notification_loading,
                        currentTitle));
            }

            // Built once, with a media button PendingIntent aimed at componentName; FLAG_IMMUTABLE
            // is set because recent Android versions require every PendingIntent to state its
            // mutability.
            if (null == mediaSession) {
                final Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setComponent(componentName);
                final PendingIntent mbrIntent = PendingIntent.getBroadcast(this,
                        0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);
                mediaSession = new MediaSessionCompat(this, "MusicService", componentName, mbrIntent);
                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                        | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                mediaSession.setMediaButtonReceiver(mbrIntent);
            }

            final PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
            // Until startOrResume or pausePlayback replace it, the session reports paused at
            // position 0 with only play/pause allowed.
            stateBuilder.setState(PlaybackStateCompat.STATE_PAUSED, 0L, 0f);
            stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE);
            mediaSession.setPlaybackState(stateBuilder.build());
            mediaSession.setActive(true);
            if (currentItem != null) {
                long duration = 0;
                // A missing or non-numeric length leaves the metadata duration at 0.
                try {
                    duration = Long.parseLong(songDescriptionItem.getLenghtTime());
                } catch (Exception e) {
                    // do nothing
                }
                final MediaMetadataCompat metadata = buildMetadata(songDescriptionItem, duration);
                mediaSession.setMetadata(metadata);
            }

            // Completion is reported asynchronously in onPrepared; errors go to onError.
            mediaPlayer.prepareAsync();
            // While casting, listeners get CastLoadStart and the flag stays pending until the cast
            // device reports loadcomplete for this content.
            if (castManager.isCasting()) {
                setCastLoadPending(true);
                notifyListeners(MusicPlayerListener.State.CastLoadStart);
            }

            // The Wi-Fi lock is held only for streamed songs; switching to a local file releases a
            // lock left from an earlier stream.
            if (streaming) {
                wifiLock.acquire();
            } else if (wifiLock.isHeld()) {
                wifiLock.release();
            }
            appFeedback.onEvent("MUSIC_PLAYBACK");
        } catch (final IllegalStateException e) {
            logger.e("MusicService", "IllegalStateException playing next song", e);
        }
    }

    /**
     * Toggles repeating of the current song.
     */
    public final void toggleLoop() {
        looping = !looping;
        notifyListeners(MusicPlayerListener.State.LoopStatusChanged);
        int msg = 0;
        if (looping) {
            msg = R.string.play_now_loop_on;
        } else {
            msg = R.string.play_now_loop_off;
        }
        toaster.makeText(getString(msg), 0).show();

    }

    /**
     * Turning shuffle on also marks the next load to start without the current item and runs a
     * shuffle task for the current item with a callback that ignores results; turning it off only
     * toggles, notifies and toasts.
     */
    public final void toggleShuffle() {
        shuffle = !shuffle;
        notifyListeners(MusicPlayerListener.State.ShuffleStatusChanged);
        int msg = 0;
        if (shuffle) {
            msg = R.string.play_now_shuffle_on;
        } else {
            msg = R.string.play_now_shuffle_off;
        }
        toaster.makeText(getString(msg), 0).show();

        if (shuffle) {
            pendingFirstLoad = true;
            NoOpCallback simpleCallback = new NoOpCallback();
            cancelTask();
            currentTask = taskFactory.create(simpleCallback, 9);
            currentTask.executeWith(currentItem);

        }
    }

    /**
     * Un-Pause playback, or start if we are currently stopped.
     */
    public final void togglePlayback() {
        if (canStartPlayback()) {
            startOrResume(true);
        } else {
            pausePlayback();
        }
    }

    /**
     * Un-Pause playback, or start if we are currently stopped.
     */
    public final void startOrPause(boolean userAction) {
        if (canStartPlayback()) {
            startOrResume(userAction);
        } else {
            pausePlayback();
        }
    }

    /**
     * Pauses playback if a song is playing.
     */
    public final void pausePlayback() {
        if (MusicPlayerListener.State.Playing == playbackState) {
            setPlaybackState(MusicPlayerListener.State.Paused);
            if (null != mediaPlayer) {
                mediaPlayer.pause();
            }
            relaxResources(false);

            updateNotification(
                    getString(R.string.playnow_notification_paused, currentTitle),
                    true);
        }
        if (null != mediaSession) {
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    /**
     * Focus is requested first. From Stopped a queue load starts, and its first item plays; from
     * Paused the existing player resumes; any other state only updates the session. The session is
     * marked playing right away, before a queued load has produced a song.
     */
    final void startOrResume(final boolean userAction) {
        requestAudioFocus();
        if (MusicPlayerListener.State.Stopped == playbackState) {
            androidx.compose.ui.text.android.selection.b simpleCallback =
                    new androidx.compose.ui.text.android.selection.b() {
                        @Override
                        public final void onSuccess(Object result) {
                            // Plays the first loaded item without the canStartPlayback check, then
                            // opens the player screen only for user-started loads that produced a
                            // current item.
                            MusicService.this.onPlayNowItemsLoaded(result, false);
                            // Initial playback
                            if (userAction && null != currentItem) {
                                // currentItem can still be null here if no playable item was
                                // loaded, in which case the player screen is not opened.
                                privateItem = currentItem.isPrivateItem();
                                openPlayNowActivity(privateItem);
                            }
                        }

                        @Override
                        public final boolean a(Exception exception) {
                            // The exception override clears the current item when casting and
                            // returns true.
                            if (castManager.isCasting()) {
                                currentItem = null;
                            }
                            return true;
                        }
                    };
            cancelTask();
            currentTask = taskFactory.create(simpleCallback, 3);
            // After shuffle was switched on, the load runs with queueMode alone; the flag is
            // cleared so later loads pass the current item again.
            if (pendingFirstLoad) {
                currentTask.executeWith(queueMode);
                pendingFirstLoad = false;
            } else {
                currentTask.executeWith(queueMode, currentItem);
            }
        } else if (MusicPlayerListener.State.Paused == playbackState) {
            // State becomes Playing before configAndStartPlayer, which may set it back to Paused
            // if there is no audio focus and no ducking.
            setPlaybackState(MusicPlayerListener.State.Playing);
            updateNotification(
                    getString(R.string.playnow_notification_playing, currentTitle),
                    false);
            configAndStartPlayer();
        }
        if (null != mediaSession) {
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * Plays the first item of a loaded play now list.
     */
    protected final void onPlayNowItemsLoaded(Object results, boolean playSong) {
        if (results instanceof List<?>
                && !((List<?>) results).isEmpty()
                && ((List<?>) results).get(0) instanceof PlayNowDescriptionItem) {
            PlayNowDescriptionItem nextItem = (PlayNowDescriptionItem) ((List<?>) results).get(0);
            if (playSong) {
                if (canStartPlayback()) {
                    playNextSong2(nextItem);
                }
            } else {
                playNextSong2(nextItem);
            }
        }
    }

    public final MusicPlayerListener.State getPlaybackState() {
        return playbackState;
    }

    public final boolean isLoopEnabled() {
        return looping;
    }

    public final boolean isShuffleEnabled() {
        return shuffle;
    }

    public final boolean isPrivateItem() {
        return privateItem;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        onPlaybackEnded(false);
    }

    /**
     * While Playing or Paused, the next queue entry is loaded with SkipCallback using the same
     * task type as fetchNextSong; otherwise it behaves like startOrResume with viaHUI as the
     * user-action flag.
     */
    public final void skip(final boolean viaHUI) {
        if (isPlayingOrPaused()) {
            requestAudioFocus();
            SkipCallback simpleCallback = new SkipCallback(this);
            cancelTask();
            currentTask = taskFactory.create(simpleCallback, 3);
            if (pendingFirstLoad) {
                currentTask.executeWith(queueMode);
                pendingFirstLoad = false;
            } else {
                currentTask.executeWith(queueMode, currentItem);
            }
        } else {
            startOrResume(viaHUI);
        }
    }

    /**
     * Loads the previous entry the same way skip loads the next one, but with its own task type
     * and callback.
     */
    public final void rewind(final boolean viaHUI) {
        if (isPlayingOrPaused()) {
            requestAudioFocus();
            androidx.compose.ui.text.android.selection.b simpleCallback =
                new androidx.compose.ui.text.android.selection.b() {

                @Override
                public final void onSuccess(Object result) {
                    MusicService.this.onPlayNowItemsLoaded(result, false);
                }

                @Override
                public final boolean a(Exception exception) {
                    // A null exception stops any cast session and shows the finished text; every
                    // call returns true.
                    if (exception == null) {
                        if (castManager.isCasting()) {
                            stopCasting();
                        }
                        updateNotification(
                                getString(R.string.play_now_finished), true);

                    }
                    return true;
                }
            };
            cancelTask();
            currentTask = taskFactory.create(simpleCallback, 10);
            if (pendingFirstLoad) {
                currentTask.executeWith(queueMode);
                pendingFirstLoad = false;
            } else {
                currentTask.executeWith(queueMode, currentItem);
            }
        } else {
            startOrResume(viaHUI);
        }
    }

    /**
     * Returns false and starts nothing when there is no current item or the list is empty. Unlike
     * the other entry points it does not cancel the running task before replacing currentTask, and
     * a non-null callback must be a RemoveItemsCallback because it is cast to one.
     */
    public final boolean removeSongs(final List<PlayNowDescriptionItem> songDescriptionItems,
                               final PlayNowTask.Listener callback) {
        requestAudioFocus();
        androidx.compose.ui.text.android.selection.b removeCallback = new androidx.compose.ui.text.android.selection.b() {
            @Override
            public final void onSuccess(Object result) {
                // The next item is wrapped in a list so onPlayNowItemsLoaded can play it; a null
                // next item fails its type check, so nothing plays.
                final RemoveAndGetNextAction.RemoveAndGetNextResult.Success removeResult = (RemoveAndGetNextAction.RemoveAndGetNextResult.Success) result;
                final ArrayList<Object> items = new ArrayList<>();
                items.add(removeResult.getNextItem());
                MusicService.this.onPlayNowItemsLoaded(items, false);
                if (null != callback) {
                    ((RemoveItemsCallback) callback).onComplete(true);
                }
            }

            @Override
            public final boolean a(Exception exception) {
                // On failure the finished text is shown and, unless casting, playback stops.
                MusicService.notifyPlayNowFinished(MusicService.this);
                if (null != callback) {
                    ((RemoveItemsCallback) callback).onComplete(false);
                }
                return true;
            }
        };
        if (null != currentItem && !songDescriptionItems.isEmpty()) {
            currentTask = taskFactory.create(removeCallback, 16);
            currentTask.executeWith(new RemoveAndGetNextAction.Args(currentItem, songDescriptionItems, shuffle));
            return true;
        }
        return false;
    }

    /**
     * Stops playback and the service, and removes the notification.
     */
    final void stopPlayback(final boolean stopService) {
        if (MusicPlayerListener.State.Playing != playbackState
                && MusicPlayerListener.State.Paused != playbackState
                && !stopService
                && (null == mediaPlayer || !mediaPlayer.isPlaying())) {
            notificationHelper.cancel(6564096);
            preferences.putInt(0, "MiniMusicPlayerFragment");
            return;
        }
        setPlaybackState(MusicPlayerListener.State.Stopped);
        relaxResources(true);
        abandonAudioFocus();
        if (null != mediaSession) {
            updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
        }

        currentItem = null;
        stopSelf();
        notificationHelper.cancel(6564096);
        // Writes 0 for the MiniMusicPlayerFragment preference on both paths, so the two exits
        // leave the same stored value.
        preferences.putInt(0, "MiniMusicPlayerFragment");
    }

    public final void stopFromUser() {
        stopPlayback(true);
    }

    /**
     * Asks only when focus is not already held; 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED, and
     * a denied request leaves the focus state unchanged.
     */
    final void requestAudioFocus() {
        if (AudioFocus.Focused != audioFocus) {
            if (null != audioFocusHelper
                    && (1 == audioFocusHelper.audioManager.requestAudioFocus(audioFocusHelper, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN))) {
                audioFocus = AudioFocus.Focused;
            }
        }
    }

    /**
     * Gives up focus only when it is held, and records NoFocusNoDuck only when the abandon request
     * is granted.
     */
    final void abandonAudioFocus() {
        if (AudioFocus.Focused == audioFocus && null != audioFocusHelper &&
                (1 == audioFocusHelper.audioManager.abandonAudioFocus(audioFocusHelper))) {
            audioFocus = AudioFocus.NoFocusNoDuck;
        }
    }

    /**
     * Cancels and forgets the in-flight task so its callback cannot act on the player afterwards.
     */
    protected final void cancelTask() {
        if (null != currentTask) {
            currentTask.cancelTask();
            currentTask = null;
        }
    }

    /**
     * Records whether ducking is allowed, then reapplies it to a running player. Example: Playing
     * with canDuck false makes configAndStartPlayer pause and set Paused, and because the previous
     * state was Playing the paused notification is shown with a toast.
     */
    public final void onLostAudioFocus(boolean canDuck) {
        logger.d("MusicService", "onLostAudioFocus(%b), state: %s, mCurrentPlayNowDescriptionItem: %s", canDuck,
                playbackState,
                currentItem);
        MusicPlayerListener.State previousState = playbackState;
        audioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            configAndStartPlayer();
        }
        if (null != currentItem && MusicPlayerListener.State.Paused == playbackState
                && MusicPlayerListener.State.Paused != previousState) {
            updateNotification(
                    getString(R.string.playnow_notification_paused, currentTitle), true);
        }
    }

    /**
     * Detaches from cast events without stopping playback; startCastListening attaches again.
     */
    public final void stopCastListening() {
        castManager.removeListener(this);
    }

    public final void startCastListening() {
        castManager.addListener(this);
    }

    /**
     * Listeners get CastLoadComplete and the pending flag is cleared before the full stop, which
     * also ends the service.
     */
    protected final void stopCasting() {
        notifyListeners(MusicPlayerListener.State.CastLoadComplete);
        setCastLoadPending(false);
        stopPlayback(true);
    }

    /**
     * Plays the given item when Playing or when canStartPlayback holds, requesting focus first.
     */
    public final void playItem(PlayNowDescriptionItem item) {
        if (MusicPlayerListener.State.Playing == playbackState || canStartPlayback()) {
            requestAudioFocus();
            playNextSong2(item);
        }
    }

    /**
     * Ignores null items and items without a song. It makes the item current, sets Stopped and
     * releases only the Wi-Fi lock, then either runs the play file action for NOT_TRANSCODED items
     * or submits a cache lookup whose answer goes to thumbnailListener.
     */
    final void playNextSong2(PlayNowDescriptionItem nextItem) {
        if (null == nextItem || null == nextItem.getSongDescriptionItem()) {
            return;
        }
        currentItem = nextItem;
        SongDescriptionItem songDescriptionItem = currentItem.getSongDescriptionItem();
        logger.d("MusicService", "playNextSong(%s, %s, %s, %s)", songDescriptionItem.getTitle(),
                songDescriptionItem.getAuthor(), songDescriptionItem.getCollectionName(),
                songDescriptionItem.getLenghtTime());

        setPlaybackState(MusicPlayerListener.State.Stopped);
        relaxResources(false);

        PermissionController.PermissionType type = PermissionController.PermissionType.NOT_TRANSCODED;
        // Created on first use and cleared in onDestroy.
        if (null == permissionController) {
            permissionController = new PermissionController(this, logger);
        }

        if (type == permissionController.getItemPermissions(PermissionController.PermissionAction.OPEN, songDescriptionItem)) {
            PlayNowDescriptionItem item = currentItem;
            PlayFileActionListener fileActionsListener
                    = new PlayFileActionListener(this, item);
            SongDescriptionItem song = item.getSongDescriptionItem();
            fileActionsHelper.create(getApplicationContext(), song, R.id.context_play)
                    .execute(bundleHelperProvider.get().createShareBundle(song, false, song.getFileType()),
                            fileActionsListener);
            return;
        }
        final ThumbnailCacheManagerImpl.ValueLoadRequest valueLoadRequest = new ThumbnailCacheManagerImpl.ValueLoadRequest(
                songDescriptionItem.getItemUid(), ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.SONG,
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.GET, null,
                songDescriptionItem.getSize(), thumbnailListener, thumbnailConfig);
        // The tag is how ThumbnailListener recognises a song request and recovers the song to
        // play.
        valueLoadRequest.setTag(songDescriptionItem);
        // Read once into a local because onDestroy can null the field.
        final ThumbnailCacheManager manager = thumbnailCacheManager;
        if (null != manager) {
            manager.submit(valueLoadRequest);
        }
    }

    /**
     * In queue mode the next song is loaded; otherwise the current song is reported finished, and
     * focus is abandoned only when the service is being stopped.
     */
    private void onPlaybackEnded(final boolean stopService) {
        setPlaybackState(MusicPlayerListener.State.Stopped);
        if (queueMode) {
            fetchNextSong(stopService);
        } else {
            finishCurrentSong(false);
            if (stopService) {
                abandonAudioFocus();
            }
        }
    }

    /**
     * Plays the given queue entry through a task whose result goes to onPlayNowItemsLoaded with
     * playSong true, so it starts only if playback can still start then.
     */
    final void playSongFromQueue(PlayNowDescriptionItem nextItem,
                                  SongDescriptionItem songDescriptionItem) {
        if (MusicPlayerListener.State.Playing == playbackState || canStartPlayback()) {
            requestAudioFocus();
            androidx.compose.ui.text.android.selection.b simpleCallback =
                    new androidx.compose.ui.text.android.selection.b() {
                        @Override
                        public final void onSuccess(Object result) {
                            onPlayNowItemsLoaded(result, true);
                        }

                        @Override
                        public final boolean a(Exception exception) {
                            return true;
                        }
                    };
            cancelTask();
            currentTask = taskFactory.create(simpleCallback, 6);
            currentTask.executeWith(nextItem, songDescriptionItem);
        }
    }

    @Override
    public final void onAudioBecomingNoisy() {
        toaster.makeText(getString(R.string.headphones_disconnected), 0).show();
        pausePlayback();
    }

    /**
     * With false only the Wi-Fi lock is released. With true the service also leaves the
     * foreground, removing its notification, and the player is reset, released and nulled so the
     * next initMediaPlayer creates a new one.
     */
    final void relaxResources(final boolean releaseMediaPlayer) {

        logger.d("MusicService", "relaxResources : releaseMediaPlayer= "
                + releaseMediaPlayer);
        // stop being a foreground service
        if (releaseMediaPlayer) {
            stopForeground(releaseMediaPlayer);
        }

        // stop and release the Media Player, if it's available
        if (releaseMediaPlayer && null != mediaPlayer) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    @Override
    public final void onDestroy() {
        logger.d("MusicService", "onDestroy");
        setPlaybackState(MusicPlayerListener.State.Stopped);
        relaxResources(true);

        abandonAudioFocus();

        castManager.removeListener(this);

        synchronized (listeners) {
            listeners.clear();
        }

        running = false;

        telephonyState.removeListener(this);
        noisyReceiver.removeListener(this);

        if (null != mediaSession) {
            mediaSession.release();
            mediaSession = null;
        }

        if (null != permissionController) {
            permissionController.clearContext();
            permissionController = null;
        }
        thumbnailCacheManager = null;
        super.onDestroy();
    }

    /**
     * Synchronized so it pairs with getCastState across the cast and main threads.
     */
    public final synchronized void setCastLoadPending(final boolean loadPending) {
        castLoadPending = loadPending;
    }

    /**
     * Every state change goes through here so the progress thread runs exactly while the state is
     * Playing. Each entry into Playing calls progressUpdater.start(), which spawns a new thread
     * only when no loop is already running.
     */
    protected final void setPlaybackState(MusicPlayerListener.State state) {
        playbackState = state;
        if (MusicPlayerListener.State.Playing == playbackState) {
            progressUpdater.start();
        } else {
            progressUpdater.stop();
        }
        // Listeners are called after the thread switch, on the caller's thread and under the
        // listener lock.
        notifyListeners(state);
    }

    /**
     * Ignored when no player exists; otherwise the cast-aware player and this service both take
     * the state reported by the cast device.
     */
    protected final void dispatchState(MusicPlayerListener.State state) {
        if (null != mediaPlayer) {
            mediaPlayer.setState(state);
            setPlaybackState(state);
        }
    }

    @Override
    public final void onCallStarted() {
        onLostAudioFocus(false);
    }

    @Override
    public final void onCallEnded() {
    }

    @Override
    public final void onRoamingStarted() {
    }

    @Override
    public final void onRoamingEnded() {
    }

    public final void onCastIdle() {
    }

    public final void onCastConnected() {
    }

    /**
     * Requires a non-null player. Without focus and without ducking it pauses, or marks a prepared
     * but unstarted song as Paused; with ducking it plays at volume 0.1 on both channels, with
     * full focus at 1.0. A player that is not running is started and the state set to Playing.
     */
    final void configAndStartPlayer() {
        if (AudioFocus.NoFocusNoDuck == audioFocus) {
            if (mediaPlayer.isPlaying()) {
                logger.d("MusicService", "configAndStartMediaPlayer(), pause");
                mediaPlayer.pause();
                setPlaybackState(MusicPlayerListener.State.Paused);
            } else if (MusicPlayerListener.State.Playing == playbackState) {
                // Prepared but not started (onPrepared already set Playing): shown as paused.
                setPlaybackState(MusicPlayerListener.State.Paused);
                updateNotification(getString(R.string.playnow_notification_paused, currentTitle), true);
            }
            return;
        }

        if (AudioFocus.NoFocusCanDuck == audioFocus) {
            mediaPlayer.setVolume(0.1f, 0.1f);
        } else {
            mediaPlayer.setVolume(1.0f, 1.0f);
        }

        if (!mediaPlayer.isPlaying()) {
            logger.d("MusicService", "configAndStartMediaPlayer(), start");
            mediaPlayer.start();
            setPlaybackState(MusicPlayerListener.State.Playing);
        }
    }

    /**
     * Pending runs are removed first, so quick repeated calls collapse into one run 500 ms after
     * the last call, using the last value.
     */
    public final void setNotificationEnabled(final boolean isEnabled) {
        logger.d("MusicService", "setNotificationEnable(%b)", isEnabled);
        mHandler.removeCallbacks(updateNotificationRunnable);
        notificationEnabled = isEnabled;
        mHandler.postDelayed(updateNotificationRunnable, 500);
    }

    @Override
    public final void onError(MediaError event) {
        if (event != null) {
            logger.e("MusicService", "onError, %s", event.getMessage());
        }
    }

    /**
     * Called when media player is done preparing.
     */
    @Override
    public final void onPrepared(MediaPlayer player) {
        setPlaybackState(MusicPlayerListener.State.Playing);
        updateNotification(getString(R.string.playnow_notification_playing, currentTitle), true);
        configAndStartPlayer();
        if (null != currentItem) {
            final SongDescriptionItem descriptionItem = currentItem.getSongDescriptionItem();
            // Load album art asynchronously.
            thumbnailRequest = localCacheVisitorFactory.create(this, -1);
            String albumArtPath = descriptionItem.getAlbumArtPath(configuration);
            if (!TextUtils.isEmpty(albumArtPath)) {
                final SongDescriptionItem dummy = new SongDescriptionItem();
                dummy.setFileName(String.valueOf(albumArtPath.hashCode()));
                dummy.setContentToken(dummy.getFileName());
                dummy.setAlbumArtPath(albumArtPath);
                thumbnailRequest.setTag(albumArtPath);
                thumbnailRequest.requestCache(dummy, ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.IMAGE);
            }
        }
    }

    @Override
    public final void onContainsLocalCache(int requestId, DescriptionItem item, Object tag) {
        loadAlbumArt((String) tag, item.getLocalFilePath(), item.getUri());
        thumbnailRequest = null;
    }

    @Override
    public final void onNoLocalCache(int requestId, DescriptionItem item, Object tag) {
        ThumbnailRetryHash hash = thumbnailRetryHash;
        String albumArtPath = (String) tag;
        if (!hash.containsUrl(albumArtPath)) {
            Bundle bundle = bundleHelper.createAlbumArtBundle(item, albumArtPath);
            adHocDownloader.enqueueDownload(bundle, downloadListener);
        } else {
            logger.d("MusicService", "bad url already, %s", tag);
        }
        thumbnailRequest = null;
    }

    /**
     * Seeks only while Playing or Paused; any exception from the player is logged and swallowed.
     */
    public final void seekTo(int progress) {
        if (null == mediaPlayer) {
            return;
        }

        try {
            if ((MusicPlayerListener.State.Playing == playbackState)
                    || (MusicPlayerListener.State.Paused == playbackState)) {
                mediaPlayer.seekTo(progress);
            }
        } catch (Exception e) {
            logger.d("MusicService", "ERROR processSeekRequest(), e: %s", e);
        }
    }

    @Override
    public final void onMediaEvent(MediaEvent event, Device device) {
        final PlayNowDescriptionItem item = currentItem;
        if (item == null) {
            return;
        }

        if (event.getUri().contains("thumbnail") || event.getUri().contains("MPEG4w480f20h360AAC")) {
            // stop local playback
            stopPlayback(true);
        }

        switch (event.getEvent()) {
            case "play":
                dispatchState(MusicPlayerListener.State.Playing);
                break;
            case "playing":
                // On TIZEN devices the initial playback hand-off runs only once per item, because
                // the item's flag is cleared first.
                if (Device.Type.TIZEN == device.getType()) {
                    if (item.initialPlayback) {
                        item.initialPlayback = false;
                        castManager.handleInitialPlayback();
                    }
                }
                break;
            case "loadcomplete": {
                final String url = item.getContentToken();
                // Only a loadcomplete for the current item's content token ends the pending cast
                // load.
                if (null != url && event.getUri().contains(url)) {
                    notifyListeners(MusicPlayerListener.State.CastLoadComplete);
                    dispatchState(MusicPlayerListener.State.Playing);
                    setCastLoadPending(false);
                }
            }
            break;
            case "ended":
                // Advances the queue as a local completion would, then reports Stopped.
                onCompletion(null);
                setPlaybackState(MusicPlayerListener.State.Stopped);
                break;
            case "pause":
                dispatchState(MusicPlayerListener.State.Paused);
                break;
            case "error":
                stopCasting();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAppConnectionStatusChanged(AppStatus appStatus) {
        if (AppStatus.APP_CONNECTED == appStatus) {
            if (null != currentItem) {
                setPlaybackState(MusicPlayerListener.State.Stopped);
                notifyListeners(MusicPlayerListener.State.CastLoadStart);
                looping = false;
                shuffle = false;
                notifyListeners(MusicPlayerListener.State.LoopStatusChanged);
                notifyListeners(MusicPlayerListener.State.ShuffleStatusChanged);
                if (null == currentItem) {
                    startOrResume(true);
                } else {
                    playItem(currentItem);
                }
            }
        } else if (AppStatus.APP_DISCONNECTED == appStatus) {
            stopCasting();
        }
    }

    @Override
    public final void onTVStatusChanged(TVStatus tvStatus) {
    }

    /**
     * Duplicate registrations are ignored, but the caller still gets the current position,
     * duration and item straight away whenever a song is playing or paused and a player exists.
     */
    public final void addListener(MusicPlayerListener listener) {
        synchronized (listeners) {
            logger.d("MusicService", "addMusicPlayerListener");
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }

            if (null != currentItem &&
                    (MusicPlayerListener.State.Playing == playbackState || MusicPlayerListener.State.Paused == playbackState)) {
                if (null != mediaPlayer) {
                    listener.onPositionChanged(currentItem,
                            getSongDuration(), mediaPlayer.getCurrentPosition());
                    listener.onCurrentItemChanged(currentItem);
                }
            }
        }
    }

    /**
     * When the last listener leaves, the service keeps running with its notification enabled while
     * Playing or Preparing, and stops itself in any other state.
     */
    public final void removeListener(MusicPlayerListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                // Once the UI is gone, we can stop the service unless
                // we're playing. _Then_ we stop when playback is complete.
                if (MusicPlayerListener.State.Playing == playbackState || MusicPlayerListener.State.Preparing == playbackState) {
                    setNotificationEnabled(true);
                } else {
                    stopSelf();
                }
            }
        }
    }

    /**
     * Runs under the listener lock, so a listener that blocks here also stalls the progress thread
     * and every other add, remove or notify.
     */
    protected final void notifyListeners(final MusicPlayerListener.State state) {
        synchronized (listeners) {
            for (final MusicPlayerListener listener : listeners) {
                listener.onStateChanged(state);
            }
        }
    }

    /**
     * Looping replays the current item. Otherwise the next queue entry is loaded with the same
     * task type as skip; if the load fails, the song is reported finished with a toast and focus
     * is abandoned when stopService is true.
     */
    protected final void fetchNextSong(final boolean stopService) {
        if (looping && null != currentItem) {
            playItem(currentItem);
        } else {
            androidx.compose.ui.text.android.selection.b simpleCallback =
                    new androidx.compose.ui.text.android.selection.b() {
                        @Override
                        public final void onSuccess(Object o) {
                            MusicService.this.onPlayNowItemsLoaded(o, false);
                        }

                        @Override
                        public final boolean a(Exception exception) {
                            MusicService.this.finishCurrentSong(true);
                            if (stopService) {
                                abandonAudioFocus();
                            }
                            return true;
                        }
                    };
            cancelTask();
            currentTask = taskFactory.create(simpleCallback, 3);
            if (pendingFirstLoad) {
                currentTask.executeWith(queueMode);
                pendingFirstLoad = false;
            } else {
                currentTask.executeWith(queueMode, currentItem);
            }
        }
    }

    /**
     * Reports position equal to duration so listeners show the song as complete, then clears the
     * current item. With a player, getSongDuration is used; without one the server length is
     * parsed, and -1 means skip the update, so a length such as "abc" reports nothing.
     */
    protected final void finishCurrentSong(final boolean toast) {
        if (null != currentItem) {
            if (toast) {
                updateNotification(
                        getString(R.string.play_now_finished), true);
            }
            if (null != mediaPlayer) {
                synchronized (listeners) {
                    for (MusicPlayerListener listener : listeners) {
                        listener.onPositionChanged(currentItem,
                                getSongDuration(), getSongDuration());
                    }
                }
            } else {
                int duration = -1;
                if (null != currentItem) {
                    if (null != currentItem.getSongDescriptionItem()) {
                        String fromServer = currentItem.getSongDescriptionItem().getLenghtTime();
                        try {
                            duration = Integer.parseInt(fromServer);
                        } catch (Exception e) {
                            duration = -1;
                        }
                    }
                }

                if (-1 != duration) {
                    synchronized (listeners) {
                        for (MusicPlayerListener listener : listeners) {
                            listener.onPositionChanged(currentItem, duration, duration);
                        }
                    }
                }
            }
            currentItem = null;
        }
    }

    /**
     * Matches only the exact lower-case extensions mid and midi. The song goes into the download
     * bundle so songDownloadListener can play the result; true means a download was queued and the
     * caller must not stream.
     */
    static boolean tryDownloadMidi(MusicService ms, SongDescriptionItem songDescriptionItem) {
        boolean result = false;
        if (null != songDescriptionItem) {
            final String extension = songDescriptionItem.getExtension();
            if ("mid".equals(extension) || "midi".equals(extension)) {

                final Bundle bundle = ms.bundleHelper.createBundle(songDescriptionItem);
                bundle.putSerializable("songDescriptionItem", songDescriptionItem);
                ms.adHocDownloader.enqueueDownload(bundle, ms.songDownloadListener);
                result = true;
            }
        }
        return result;
    }

    /**
     * Shows the finished text; local playback and the service stop only when not casting, so a
     * cast session keeps its own state.
     */
    static void notifyPlayNowFinished(MusicService ms) {
        ms.updateNotification(ms.getString(R.string.play_now_finished), true);
        // On the device, stop the player only when not casting
        if (!ms.castManager.isCasting()) {
            ms.stopPlayback(true);
        }
    }

    /**
     * Requires a non-null mediaSession; callers check first. Playing allows play/pause and pause,
     * paused allows play/pause and play, stopped allows stop, and any other state sets no actions;
     * position is reported as -1 with speed 0.
     */
    private void updatePlaybackState(int state) {
        final PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            builder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PAUSE);
        } else if (state == PlaybackStateCompat.STATE_PAUSED) {
            builder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY);
        } else if (state == PlaybackStateCompat.STATE_STOPPED) {
            builder.setActions(PlaybackStateCompat.ACTION_STOP);
        }
        builder.setState(state, -1L, 0f);
        mediaSession.setPlaybackState(builder.build());
    }


    /**
     * Lets clients bound in the same process get the service instance through getService.
     */
    public final class LocalBinder extends Binder {

        public final MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }


    /**
     * Pending reads as CastLoadStart, anything else as CastLoadComplete.
     */
    public final synchronized MusicPlayerListener.State getCastState() {
        return castLoadPending ? MusicPlayerListener.State.CastLoadStart : MusicPlayerListener.State.CastLoadComplete;
    }

    /**
     * True in Paused or Stopped, or whenever a player exists but is not running; for example
     * Preparing with a created player gives true, while Playing with a running player gives false.
     */
    private boolean canStartPlayback() {
        return MusicPlayerListener.State.Paused == playbackState
                || MusicPlayerListener.State.Stopped == playbackState
                || (null != mediaPlayer && !this.mediaPlayer.isPlaying());
    }

    /**
     * True in Playing or Paused, or whenever a player exists and is running, even if the stored
     * state says otherwise.
     */
    final boolean isPlayingOrPaused() {
        return MusicPlayerListener.State.Playing == playbackState
                || MusicPlayerListener.State.Paused == playbackState
                || (null != mediaPlayer && this.mediaPlayer.isPlaying());
    }

    /**
     * Reports the service's running flag, true only between onCreate and onDestroy.
     */
    @Override
    public final boolean isListening() {
        return running;
    }

    /**
     * Creates the media player, or resets the existing one.
     */
    final void initMediaPlayer() {
        if (null == mediaPlayer) {
            mediaPlayer = new CastAwareMediaPlayer(castManager);
            mediaPlayer.setWakeMode(getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);

        } else {
            mediaPlayer.reset();
        }
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        logger.e("MusicService", "onError: what=%d, extra=%d", what, extra);
        setPlaybackState(MusicPlayerListener.State.Stopped);
        if (looping) {
            toggleLoop();
        }

        // With no network at all there is no retry or advance; the warning activity opens only
        // when activityTracker allows connectivity warnings.
        if (!network.isAvailable("Any")) {
            relaxResources(true);
            abandonAudioFocus();
            if (activityTracker.isConnectivityWarningAllowed()) {
                Bundle parameters = new Bundle();
                parameters.putInt("TITLE", R.string.warning);
                parameters.putInt("HEAD", R.string.warning_list_fail_head);
                parameters.putInt("BODY", R.string.warning_list_fail_body);
                parameters.putBoolean("SEND_TO_LOCALYTICS", true);

                // start the warning activity
                Intent intent = new Intent(getBaseContext(), WarningActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(parameters);
                startActivity(intent);
            }
            return true;
        }

        if (MediaPlayer.MEDIA_ERROR_UNKNOWN == what) {
            // For extra 401 a token refresh starts, and execution then continues into the general
            // teardown below.
            if (401 == extra) {
                final RefreshTokenTask refreshTokenTask = new RefreshTokenTask(
                        this, logger, platformHelper);
                refreshTokenTask.execute(new Void[0]);
            } else if (403 == extra || 404 == extra) {
                fetchNextSong(false);
                return true;
            } else if (MediaPlayer.MEDIA_ERROR_IO == extra && connectionUtil.isTokenExpired()) {
                final RefreshTokenTask refreshTokenTask = new RefreshTokenTask(
                        this, logger, platformHelper);
                refreshTokenTask.execute(new Void[0]);
                return true;
            }
        }

        // The general path releases the player before ending playback, so onPlaybackEnded
        // continues without one.
        relaxResources(true);
        if (castManager.isCasting()) {
            stopCasting();
        }
        onPlaybackEnded(true);
        return true;
    }

    /**
     * Opens the Uri read-only through the injected context's content resolver; a missing file is
     * logged and gives null, and any descriptor returned must be closed by the caller.
     */
    protected final ParcelFileDescriptor openFileDescriptor2(Uri uri) {
        String mode = "r";
        ParcelFileDescriptor fd = null;
        try {
            fd = context.getContentResolver().openFileDescriptor(uri, mode);
        } catch (final FileNotFoundException fnf) {
            logger.e("MusicService", "error, FileNotFoundException:", fnf);
        }
        return fd;
    }

}
