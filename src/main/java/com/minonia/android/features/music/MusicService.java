/*
 * Runs music playback as a foreground service. Intents reach handleIntent and binder clients call
 * the public methods; most queue actions then start a PlayNowTask from loaderFactory, whose result
 * reaches handleQueueResult and then playNextSong. playNextSong asks the thumbnail cache for a
 * local copy of the song, and ThumbnailLoadListener plays that file, a MIDI download or a streamed
 * link through startPlayback. MediaPlayer callbacks (onPrepared, onCompletion, onError) and cast
 * events move playbackState, which is written only through updatePlaybackState; that method
 * notifies every registered MusicPlayerListener and starts or stops the progress thread. The
 * notification, media session, Wi-Fi lock and audio focus follow that state, and the listener list
 * is locked on each access because the progress thread iterates it too.
 */
package com.minonia.android.features.music;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.LinkItem;
import com.bridato.syncdrive.android.model.gui.description.dto.LinkUrlBuilder;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.MediaImageFactory;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailStorage;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.cast.CastController;
import com.bridato.syncdrive.android.ui.cast.CastControllerListener;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AuthenticationManager;
import com.minonia.android.common.service.ForegroundService;
import com.minonia.android.common.service.ServiceType;
import com.minonia.android.coroutines.CoroutineContextPool;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.music.removeandcontinue.RemoveAndGetNextAction;
import com.minonia.android.networkmanager.reachability.ReachabilityChecker;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.bitmap.PictureHelper;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.graphics.BitmapUtils;
import com.minonia.mockable.android.widget.ToastMaker;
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

public class MusicService extends ForegroundService implements MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
    TelephonyState.TelephonyStateListener, LocalCacheValidator.LocalCacheListener,
    AudioBecomingNoisyReceiver.AudioBecomingNoisyListener, CastControllerListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Supplies the helper that builds the share bundle handed to the file action when playNextSong
     * meets a song that is not transcoded.
     */
    Provider<DescriptionBundleHelper> bundleHelperProvider;
    /**
     * Queues both the album-art downloads (downloadListener) and the MIDI song downloads
     * (songDownloadListener).
     */
    AdHocDownloader downloader;
    /**
     * Builds the play action that opens songs whose permission check returns NOT_TRANSCODED,
     * instead of playing them through the media player.
     */
    ItemDetailsAction.Factory fileActions;
    WifiManager wifiManager;
    /**
     * Receives the SONG lookups from playNextSong and fallbackToRemote; onDestroy sets it to null,
     * and both callers skip the submit when it is null.
     */
    ThumbnailCacheManager thumbnailCacheManager;
    protected PermissionController permissionController;
    /**
     * Passed to every queue load; turning it on also reorders the queue through toggleShuffle, and
     * a new cast connection clears it.
     */
    protected boolean shuffleEnabled;
    /**
     * When set, loadQueue replays currentItem instead of loading the next song; a MediaPlayer
     * error or a new cast connection turns it off.
     */
    protected boolean loopEnabled;
    /**
     * Written only through setNotificationEnabled; when true, updateNotification posts the
     * notification even while a sync runs, and when false, updateNotificationRunnable drops the
     * foreground state and cancels the notification.
     */
    protected boolean notificationEnabled;
    /**
     * Copied from every handled intent, even one with no action, and forwarded to PlayNowActivity.
     */
    protected boolean homeScreenRecentFavorite;
    NotificationManager notificationManager;
    PictureHelper bitmapLoader;
    AnalyticsService analyticsTracker;
    AppFeedbackManager appFeedbackManager;
    ReachabilityChecker reachability;
    ResourceFormatter resourceHelper;
    /**
     * Snapshot it into a local before several reads, as onMediaEvent does, because stopMusic and
     * PLAY_QUEUE_FROM_START set it to null while other threads may be reading it.
     */
    @Nullable
    protected volatile PlayNowDescriptionItem currentItem;
    /**
     * Decoded album art for the notification; its title holds the album-art path it was loaded
     * for, so startForegroundNotification uses the bitmap only while that path matches the current
     * song.
     */
    protected ArtworkHolder albumArt;
    /**
     * Each queue action creates its PlayNowTask here from a callback and an integer literal, after
     * the previous task has been cancelled.
     */
    PlayNowTask.PlayNowTaskFactory loaderFactory;
    LinkUrlBuilder linkUrlBuilder;
    SyncStateController syncManager;
    /**
     * When true, the next queue load passes only the shuffle flag, without currentItem, and then
     * clears it; toggleShuffle sets it when shuffle is turned on.
     */
    boolean firstLoad;
    ToastMaker toaster;
    AtpAuthSession accountUtils;
    IntentFactory intentFactory;
    FeatureAvailability userInfo;
    Context context;
    /**
     * At most one loader runs at a time, because each new one is created only after
     * cancelBackgroundTask has cancelled and cleared this reference.
     */
    protected PlayNowTask backgroundTask;
    DescriptionBundleHelper bundleHelper;
    ActivityRuntimeState connectionChecker;
    DescriptionItemHelper songKeyProvider;
    PreferencesApi preferences;
    BitmapUtils bitmapFactory;
    /**
     * True from the end of onCreate until onDestroy; isServiceRunning and isListening both report
     * it.
     */
    volatile boolean running;
    AuthenticationManager tokenRefresher;
    AppConfig configuration;
    PathResolver dataStore;
    CastController castController;
    /**
     * Set while a cast load is pending, from startPlayback until a load-complete, error or
     * disconnect event; every write holds the service's monitor.
     */
    boolean castLoading;
    /**
     * Set by the song list before it plays an item: true for "play from here", false for a plain
     * open.
     */
    volatile boolean playFromHere;
    TelephonyState telephonyState;
    CoroutineContextPool coroutineContext;
    Logger2 logger;

    /**
     * Records whether the last source began with "http:" or "https:", which also decides whether
     * startPlayback holds the Wi-Fi lock.
     */
    boolean streamingSource;
    /**
     * Created in onCreate, so updatePlaybackState must not run before onCreate.
     */
    PlaybackProgressRunnable progressUpdater;
    LocalCacheValidator.ValidatorFactory visitorFactory;
    /**
     * Callback for the SONG cache lookups; onLoaded and onFailed decide between a local file, a
     * MIDI download and the remote stream.
     */
    private final ThumbnailLoadListener thumbnailListener = new ThumbnailLoadListener();
    /**
     * The album-art cache check created in onPrepared; both cache callbacks clear it once they
     * have answered.
     */
    protected LocalCacheValidator thumbnailRequest;
    ThumbnailStorage thumbnailOptions;
    /**
     * Album-art URLs it contains are not downloaded again; onNoLocalCache only logs them.
     */
    ThumbnailRetryHash retryHash;
    AudioBecomingNoisyReceiver noisyReceiver;
    /**
     * Created on the first startPlayback and released in onDestroy; every other use checks it for
     * null first.
     */
    MediaSessionCompat mediaSession;
    /**
     * The receiver component for media-button broadcasts, used both in the media session and in
     * its pending intent.
     */
    ComponentName mediaButtonComponent;
    // This is the Android MediaPlayer, to control MP3 playback
    protected MusicMediaPlayer mediaPlayer;
    AudioFocusListener audioFocusHelper;
    AudioManager audioManager;
    /**
     * Loaded in onCreate and used as the album art in the session metadata; it stays null when
     * loading threw an OutOfMemoryError or NullPointerException.
     */
    Bitmap placeholderArt;

    /**
     * Held only while a streamed source plays; it is created in onCreate, which releaseResources
     * relies on because it dereferences the lock unconditionally.
     */
    WifiManager.WifiLock wifiLock;
    com.minonia.mockable.android.widget.ToastMaker widgetHelper;
    com.minonia.android.networkmanager.reachability.ReachabilityMonitor reachabilityMonitor;
    PlayNowTask.PlayNowTaskFactory playNowTaskFactory;
    /**
     * Gives the short-lived token used when a song has no token provider; an empty token alongside
     * an I/O error makes onError fetch a new one.
     */
    com.minonia.android.authentication.atp.AtpAuthSession atpAuthenticator;
    com.bridato.syncdrive.android.model.util.SessionTimer utility;
    com.minonia.android.utils.bitmap.PictureHelper bitmapUtil;
    com.bridato.syncdrive.android.model.configuration.ServiceFactory configurationProvider;
    /**
     * Creates the album-art cache check in onPrepared, with this service as its listener.
     */
    com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory validatorFactory;
    /**
     * Loads the placeholder song art once in onCreate.
     */
    com.minonia.mockable.android.graphics.BitmapUtils graphicsHelper;
    com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository thumbnailLoader;
    com.bridato.syncdrive.android.model.util.sync.SyncStateController syncStateStore;
    /**
     * Maps a song to its album-art path, which serves as the key linking cache lookups, downloads
     * and the stored artwork.
     */
    com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper descriptionItemFactory;
    /**
     * Handed to FetchAuthTokenTask when onError needs a fresh token.
     */
    com.minonia.android.coroutines.DispatcherProvider coroutineDispatchers;
    com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailUrlProvider descriptionHelper;
    /**
     * Bound to the looper of the thread that constructs the service; the notification runnable and
     * the remote fallback from onFailed both run on it.
     */
    protected Handler handler = new Handler(Looper.myLooper());
    /**
     * Created in onCreate and set back to null in onDestroy, so onBind returns null after the
     * service is destroyed.
     */
    protected ServiceBinder binder = null;
    /**
     * True by default; when false, a finished or failed song reports its duration instead of
     * loading the next one.
     */
    protected boolean autoNextEnabled = true;
    /**
     * Starts without focus and becomes Focused only when a request is granted; onAudioFocusChange
     * moves it to one of the two unfocused values.
     */
    AudioFocus audioFocus = AudioFocus.NoFocusNoDuck;

    /**
     * Whether the current song came from a private item; restartOrStop copies it into the
     * "private_folder" extra when opening the player.
     */
    private boolean privateItem;
    /**
     * Read from every handled intent and passed on to PlayNowActivity as "share_uid".
     */
    private String shareUid;
    private boolean familyShare;
    /**
     * Volatile because the progress thread reads it; every change after construction goes through
     * updatePlaybackState.
     */
    volatile MusicPlayerListener.State playbackState = MusicPlayerListener.State.Stopped;

    /**
     * Every add, remove and iteration holds this list's own monitor, because the progress thread
     * iterates it alongside the service thread.
     */
    protected final ArrayList<MusicPlayerListener> listeners = new ArrayList<>();
    /**
     * The song's displayed title, plus " - author" when an author is present; it is formatted into
     * the loading, playing and paused notification strings.
     */
    String currentTitle = "";

    /**
     * Handles finished album-art downloads; exceptions return false and leave the current art
     * unchanged.
     */
    private final AdHocDownloader.DownloadCallback<Path> downloadListener = new AdHocDownloader.DownloadCallback<Path>() {
        @Override
        public void onResult(Path response, Bundle args) {
            // "localPath" is where the file was written; the "path" entry is passed on as the key
            // that loadAlbumArt compares with the current song's album-art path.
            String path = args.getString("localPath");
            String key = args.getString("path");
            onAlbumArtDownloaded(MusicService.this, key, path, response.getUri());
        }

        @Override
        public boolean onException(Exception e) {
            return false;
        }
    };

    /**
     * Handles finished MIDI downloads queued by startMidiDownload and plays the downloaded file as
     * a local source.
     */
    private final AdHocDownloader.DownloadCallback<Path> songDownloadListener = new AdHocDownloader.DownloadCallback<Path>() {
        @Override
        public void onResult(Path response, Bundle args) {
            String path = args.getString("localPath");
            // The song comes back from the bundle where startMidiDownload stored it; when it is
            // missing, nothing plays.
            SongDescriptionItem songDescriptionItem = (SongDescriptionItem)args.getSerializable("songDescriptionItem");
            if (songDescriptionItem != null) {
                playFromSource(path, songDescriptionItem);
            }
        }

        @Override
        public boolean onException(Exception e) {
            return false;
        }
    };

    /**
     * Package-level accessors for private state, so code outside this class but in this package
     * can read and change the private flag and the current song.
     */
    static boolean isPrivateFlag(MusicService service) {
        return service.privateItem;
    }

    static void setPrivateFlag(MusicService service, boolean privateItem) {
        service.privateItem = privateItem;
    }

    /**
     * Gives the same result as resolveDuration: the player's duration, the parsed length string,
     * or 0.
     */
    static int durationOf(MusicService service) {
        return service.resolveDuration();
    }

    static PlayNowDescriptionItem getCurrentSong(MusicService service) {
        return service.currentItem;
    }

    static void setCurrentSong(MusicService service, PlayNowDescriptionItem item) {
        service.currentItem = item;
    }

    /**
     * The song becomes the current item, wrapped as a Play Now item.
     */
    static void setCurrentSong(MusicService service, SongDescriptionItem song) {
        // Wraps the song in a new PlayNowDescriptionItem, so any queue position held by a previous
        // wrapper is not carried over.
        service.currentItem = new PlayNowDescriptionItem(song);
    }

    static void onAlbumArtDownloaded(MusicService service, String key, String localPath, Uri uri) {
        // Goes through loadAlbumArt, so the bitmap is kept only if the key still matches the
        // current song.
        service.loadAlbumArt(uri, key, localPath);
    }

    /**
     * Only extensions "mid" and "midi" (exact, lower-case) start a download; for example "MID" or
     * "mp3" returns false, and the caller then streams or does nothing. A null song also returns
     * false.
     */
    static boolean startMidiDownload(MusicService service, SongDescriptionItem song) {
        boolean started = false;

        if (null != song && ("mid".equals(song.getExtension()) || "midi".equals(song.getExtension()))) {
            // The bundle carries the song itself, so songDownloadListener can rebuild the playback
            // request once the file has been written.
            final Bundle args = service.bundleHelper.createBundle(song);
            args.putSerializable("songDescriptionItem", song);
            service.downloader.enqueueDownload(args, service.songDownloadListener);
            started = true;
        }

        return started;
    }

    static void setPrivateFromItem(MusicService service, DescriptionItem item) {
        // A null item counts as not private.
        service.privateItem = item != null && item.isPrivateItem();
    }

    /**
     * Makes sure the media player exists and has been reset. This will create the media
     * player if needed, or reset the existing media player if one already exists.
     */
    final void createMediaPlayer() {
        // The completion, prepared and error listeners are registered only when the player is
        // created; the reset branch keeps the same player, so they stay attached.
        if (mediaPlayer == null) {
            // The player is built with the cast controller, so the same calls drive local playback
            // and casting.
            mediaPlayer = new MusicMediaPlayer(castController);

            // Make sure the media player will acquire a wake-lock while
            // playing. If we don't do that, the CPU might go to sleep while the
            // song is playing, causing playback to stop.
            mediaPlayer.setWakeMode(getApplicationContext(),
                PowerManager.PARTIAL_WAKE_LOCK);

            // we want the media player to notify us when it's ready preparing,
            // and when it's done playing:
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            // A reset returns the existing player to idle so that a new data source can be set on
            // it.
            mediaPlayer.reset();
        }
    }

    /**
     * Releases resources used by the service for playback. This includes the
     * "foreground service" status and notification, the Wi-Fi lock and possibly the MediaPlayer.
     *
     * @param releaseMediaPlayer
     *            Indicates whether the Media Player should also be released or
     *            not
     */
    final void releaseResources(final boolean releaseMediaPlayer) {
        logger.debug("MusicService", "relaxResources : releaseMediaPlayer= " + releaseMediaPlayer);

        // stop being a foreground service
        if (releaseMediaPlayer) {
            // Foreground status is dropped only when the player itself is released; pausing calls
            // this with false and stays in the foreground.
            stopForeground(true);
        }


        // stop and release the Media Player, if it's available
        if (releaseMediaPlayer) {
            if (null != mediaPlayer) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        // The Wi-Fi lock is released whatever the argument, so pausing or moving to the next song
        // also stops holding it until startPlayback streams again.
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    @Override
    public void onCreate() {
        // Needs wifiManager, audioManager, graphicsHelper, telephonyState, noisyReceiver and
        // castController to be set before onCreate runs, since each is dereferenced here.
        super.onCreate();

        // Create our ServiceBinder
        binder = new ServiceBinder(this);

        // Create managers/helpers
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "music_service_lock");
        // The focus helper must exist before any playback path calls requestAudioFocus, which
        // otherwise leaves the focus state unchanged.
        audioFocusHelper = new AudioFocusListener(audioManager, this);
        try {
            // A failure to load the placeholder is only logged, so the service still starts, with
            // null placeholder art.
            placeholderArt = graphicsHelper.loadBitmap(R.drawable.asset_placeholder_song, this);
        } catch (OutOfMemoryError oom) {
            logger.error("MusicService", "Error loading dummy album art: %s", oom);
        } catch (NullPointerException npe) {
            logger.error("MusicService", "nullPointerException loading dummy album art: %s", npe, npe);
        }
        mediaButtonComponent = new ComponentName(this, MusicIntentReceiver.class);
        progressUpdater = new PlaybackProgressRunnable();
        // Registration with telephony, noisy-audio and cast sources follows; onDestroy removes all
        // three.
        this.running = true;

        // Listen for certain phone events
        telephonyState.addListener(this);
        //Listen for headphones disconnect events
        noisyReceiver.addListener(this);
        registerCastListener();
    }


    /**
     * Audio focus state of the service.
     */
    enum AudioFocus {
        /**
         * Indicates we don't have audio focus and can't play quietly either.
         */
        NoFocusNoDuck,
        /**
         * Indicates we don't have audio focus, but we can play quietly (at a low volume).
         */
        NoFocusCanDuck,
        /**
         * Indicates we have full audio focus.
         */
        Focused
    }

    /**
     * Cast session changes need no action here; connection status arrives through
     * onAppConnectionStatusChanged.
     */
    public void onCastSessionChanged() {
    }

    /**
     * Updates MediaPlayer, MediaSession.Callback and listeners when playback state gets updated by a remote device.
     *
     * @param event MediaPlayer event
     * @param device TV device the event is coming from
     */
    @SuppressWarnings("PMD.CyclomaticComplexity")
    @Override
    public void onMediaEvent(MediaEvent event, Device device) {
        // Reads the volatile field once, so the item cannot turn null partway through handling the
        // event.
        final PlayNowDescriptionItem item = currentItem;
        if (item == null) {
            // this is an invalid state... basically we shouldn't expect
            // to be getting callbacks if there is nothing playing.
            return;
        }

        MusicPlayerListener.State state = null;

        // This check runs before the switch and does not return, so the event is still processed
        // after playback has been stopped.
        if (event.getUri().contains("thumbnail") || event.getUri().contains("MPEG4w480f20h360AAC")) {
            // events for the thumbnail video or the grabbed audio stop playback
            stopMusic(true);
        }

        // Maps cast events to player states: "pause" to Paused, "play" to Playing, and
        // "loadcomplete" to Playing only for the current item; "error" stops everything, "ended"
        // goes through onCompletion as a local player finishing would, and "playing" sets no
        // state.
        switch (event.getEvent()) {
            case "error":
                notifyListeners(MusicPlayerListener.State.CastLoadComplete);

                synchronized (this) {
                    castLoading = false;
                }

                stopMusic(true);

                break;
            case "pause":
                state = MusicPlayerListener.State.Paused;
                break;
            case "play":
                state = MusicPlayerListener.State.Playing;
                break;
            case "playing":
                // only do this once, the first time playback actually starts
                if (Device.Type.TIZEN == device.getType() && item.initialPlayback) {
                    item.initialPlayback = false;
                    castController.onInitialPlayback();
                }
                break;
            case "loadcomplete":
                String token = item.getContentToken();
                // A load-complete whose URI does not contain the current item's content token is
                // ignored, and castLoading stays set until a matching event, an error or a
                // disconnect arrives.
                if (token != null && event.getUri().contains(token)) {
                    notifyListeners(MusicPlayerListener.State.CastLoadComplete);
                    state = MusicPlayerListener.State.Playing;

                    synchronized (this) {
                        castLoading = false;
                    }
                }
                break;
            case "ended":
                onCompletion(null);
                updatePlaybackState(MusicPlayerListener.State.Stopped);
                break;
            default:
                // do nothing
                break;
        }

        // The state reaches the player and the listeners only when the event mapped to one and a
        // player exists; "error", "playing", "ended" and unknown events leave it null.
        if (state != null && mediaPlayer != null) {
            mediaPlayer.updateState(state);
            updatePlaybackState(state);
        }
    }

    @Override
    public void onError(MediaError error) {
        // Cast-side errors are only logged; playback errors from the player go through the
        // MediaPlayer onError overload.
        if (error != null) {
            logger.error("MusicService", "onError, %s", error.getMessage());
        }
    }

    /**
     * Reconfigures MediaPlayer according to audio focus settings and starts/restarts it.
     */
    final void configureMediaPlayer() {
        // Requires a non-null mediaPlayer; every shown caller reaches it after preparation or
        // while the player exists.
        if (AudioFocus.NoFocusNoDuck == audioFocus) {
            // If we don't have audio focus, pause playback
            if (mediaPlayer.isPlaying()) {
                logger.debug("MusicService", "configAndStartMediaPlayer(), pause");
                mediaPlayer.pause();
                updatePlaybackState(MusicPlayerListener.State.Paused);
            } else if (MusicPlayerListener.State.Playing == playbackState) {
                // Prepared but not started (onPrepared already set Playing): shown as paused.
                updatePlaybackState(MusicPlayerListener.State.Paused);
                updateNotification(getString(R.string.playnow_notification_paused, currentTitle), true);
            }
            return;
        } else if (AudioFocus.NoFocusCanDuck == audioFocus) {
            // While ducking, playback continues at a tenth of full volume on both channels.
            mediaPlayer.setVolume(0.1f, 0.1f);  // we'll be relatively quiet
        } else {
            mediaPlayer.setVolume(1.0f, 1.0f); // we can be loud
        }

        // Calling this again while playing only adjusts the volume; start runs only when the
        // player is not already playing.
        if (!mediaPlayer.isPlaying()) {
            logger.debug("MusicService", "configAndStartMediaPlayer(), start");
            mediaPlayer.start();
            updatePlaybackState(MusicPlayerListener.State.Playing);
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Returns null once onDestroy has cleared the binder.
        return binder;
    }

    /**
     * Called when the media player has finished playing the current song.
     */
    @Override
    public void onCompletion(final MediaPlayer player) {
        // The player argument is not read, and onMediaEvent passes null for a cast item that
        // ended.
        updatePlaybackState(MusicPlayerListener.State.Stopped);
        if (autoNextEnabled) {
            loadQueue(false);
        } else {
            notifyDuration(false);
        }
    }

    @Override
    public void handleIntent(final Intent intent) {
        // A null intent changes nothing, but any other intent overwrites the share and favorite
        // extras before the action is checked, even when it has no action.
        if (null == intent) {
            return;
        }

        shareUid = intent.getStringExtra("share_uid");
        familyShare = intent.getBooleanExtra("family_share", false);
        homeScreenRecentFavorite = intent.getBooleanExtra("home_screen_recent_favorite", false);
        final String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "com.bridato.syncdrive.android.ui.musicplayer.action.ADD_TO_PLAY_NOW_QUEUE":
                // This guard is false only when the state is Preparing and the player is either
                // missing or already playing; for example, a request that arrives during Preparing
                // before a player exists is dropped.
                if (MusicPlayerListener.State.Playing == playbackState || isPlayingOrPaused()) {
                    requestAudioFocus();
                    final Bundle bundle = intent.getExtras();
                    // Assumes the intent carries extras; getExtras on an intent without them
                    // yields null, and this dereference would then throw.
                    final SongDescriptionItem songDescriptionItem = (SongDescriptionItem) bundle.
                        getSerializable("songDescriptionItem");
                    AddToPlayNowCallback callback = new AddToPlayNowCallback(this, songDescriptionItem);
                    // Cancelling first keeps a slower earlier load from delivering its result
                    // after this one.
                    cancelBackgroundTask();
                    backgroundTask = loaderFactory.create(callback, 2);
                    backgroundTask.executeWith(songDescriptionItem);
                }
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_THIS_SONG_ONLY":
                if (MusicPlayerListener.State.Playing == playbackState || isPlayingOrPaused()) {
                    requestAudioFocus();
                    final Bundle bundle = intent.getExtras();
                    final SongDescriptionItem songDescriptionItem = (SongDescriptionItem) bundle.
                        getSerializable("songDescriptionItem");
                    PlaySongCallback callback = new PlaySongCallback(this, songDescriptionItem);
                    cancelBackgroundTask();
                    backgroundTask = loaderFactory.create(callback, 4);
                    backgroundTask.executeWith(songDescriptionItem);
                }
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_QUEUE_FROM_START":
                // Clearing the item and forcing Stopped sends restartOrStop into its loading
                // branch; unless firstLoad is set, the loader then receives the shuffle flag and a
                // null item.
                currentItem = null;
                pausePlayback();
                updatePlaybackState(MusicPlayerListener.State.Stopped);
                restartOrStop(true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.TOGGLE_PLAYBACK":
                // Resumes or starts when paused, stopped or idle, and pauses otherwise.
                togglePlayback(true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY":
                restartOrStop(true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.PAUSE":
                pausePlayback();
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.SKIP":
                skipToNext(true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.REWIND":
                rewind(true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.STOP":
                stopMusic(true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.STOP_FROM_NOTIFICATION":
                // Casting is stopped before the local stop, so the remote device does not keep
                // playing after the notification was dismissed.
                castController.stopCasting();
                stopMusic(true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_SONG_BY_HASHCODE":
                if (MusicPlayerListener.State.Playing == playbackState || isPlayingOrPaused()) {
                    requestAudioFocus();
                    final Bundle bundle = intent.getExtras();
                    // The target item is identified by a hash code string sent as
                    // "playNowHashCode".
                    final String hashCode = bundle.getString("playNowHashCode");
                    PlayFirstItemCallback callback = new PlayFirstItemCallback(this);
                    cancelBackgroundTask();
                    backgroundTask = loaderFactory.create(callback, 11);
                    backgroundTask.executeWith(hashCode);
                }
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.CONNECTION_LOST":
                // Only the notification text changes; playback state and the player are left as
                // they are.
                final String unableToConnect = resourceHelper.getString(R.string.warning_unable_to_connect);
                updateNotification(unableToConnect, true);
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.STOP_IF_PAUSED":
                // A stop from this action happens only in Paused; in any other state the intent is
                // ignored.
                if (MusicPlayerListener.State.Paused == playbackState) {
                    stopMusic(true);
                }
                break;
            case "com.bridato.syncdrive.android.ui.musicplayer.action.REMOVE_SONG_ITEMS": {
                // Unlike the other queue actions, this runs with no playback-state guard and
                // without requesting audio focus.
                final ArrayList<Integer> songItemsHashCodes =
                        intent.getIntegerArrayListExtra("song_items_hashcodes");
                RemoveSongCallback callback = new RemoveSongCallback(this, songItemsHashCodes);
                cancelBackgroundTask();
                backgroundTask = loaderFactory.create(callback, 7);
                backgroundTask.executeWith(songItemsHashCodes);
                break;
            }
            default:
                break;
        }
        return;
    }

    @Override
    public void onAudioBecomingNoisy() {
        // The toast is always shown, but pausePlayback only pauses when the state is Playing.
        toaster.makeToastFromText(Toast.LENGTH_SHORT, getString(R.string.headphones_disconnected)).show();
        pausePlayback();
    }

    @Override
    public void onCallStarted() {
        // Passing false sets NoFocusNoDuck, which makes configureMediaPlayer pause a playing
        // player.
        onAudioFocusChange(false);
    }

    @Override
    public void onCallEnded() {
    }

    public void onCallIdle() {
    }

    @Override
    public void onRoamingStarted() {
    }

    @Override
    public void onRoamingEnded() {
    }

    @Override
    public void onTVStatusChanged(CastControllerListener.TVStatus status) {
        // do nothing
    }

    /**
     * Called when the media player is done preparing.
     */
    @Override
    public void onPrepared(final MediaPlayer player) {
        // The media player is done preparing. That means we can start playing if we
        // have audio focus.
        updatePlaybackState(MusicPlayerListener.State.Playing);
        updateNotification(getString(R.string.playnow_notification_playing, currentTitle), true);
        configureMediaPlayer();

        if (currentItem != null) {
            SongDescriptionItem song = currentItem.getSongDescriptionItem();
            // A fresh album-art check is created for every prepared song; the cache callbacks
            // clear it again.
            thumbnailRequest = validatorFactory.create(this, -1);

            String album = descriptionItemFactory.getAlbumArtPath(song);
            if (!TextUtils.isEmpty(album)) {
                // A throwaway item stands for the album art, with the decimal hash code of the
                // album path as its file name and content token; for example, a path whose
                // hashCode is 12345 becomes "12345".
                final SongDescriptionItem item = new SongDescriptionItem();
                item.setFileName(String.valueOf(album.hashCode()));
                item.setContentToken(item.getFileName());
                item.setAlbumArtPath(album);

                // The tag is the album path; onContainsLocalCache and onNoLocalCache treat their
                // secondary argument as that same path when matching it to the current song.
                thumbnailRequest.setTag(album);
                thumbnailRequest.requestCache(item,
                        ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.IMAGE);
            }
        }
    }

    /**
     * Returns whether playback is paused or stopped, or the media player is not playing.
     */
    private boolean isPlayingOrPaused() {
        // True in Paused or Stopped, and also in any state when a player exists but is not
        // playing; for example, Playing with an unstarted player (no focus) counts as paused here.
        return MusicPlayerListener.State.Paused == playbackState || MusicPlayerListener.State.Stopped
            == playbackState || (mediaPlayer != null && !mediaPlayer.isPlaying());
    }

    /**
     * Returns true if playback is playing or paused, or the media player is playing.
     */
    final boolean isPlayingState() {
        // True in Playing or Paused, or in any state while the player is actually playing;
        // Preparing with no player is false.
        return MusicPlayerListener.State.Playing == playbackState
                || MusicPlayerListener.State.Paused == playbackState
                || (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    public final boolean isPrivateItem() {
        return privateItem;
    }

    /**
     * Loads the queue for the selected playlist and plays the selected song.
     * @param selectedPlaylist Playlist selected
     * @param songItemToPlayNow Selected song
     */
    final void playSongInQueue(
            final PlayNowDescriptionItem selectedPlaylist,
            final SongDescriptionItem songItemToPlayNow) {
        // The result is applied with playWhenChange true, so handleQueueResult plays it only if
        // playback is still paused, stopped or idle when the loader answers.
        if (MusicPlayerListener.State.Playing == playbackState || isPlayingOrPaused()) {
            requestAudioFocus();
            final androidx.compose.ui.text.android.selection.b callback =
                    new androidx.compose.ui.text.android.selection.b() {
                @Override
                public boolean a(Exception e) {
                    // Returns true and does nothing else with the exception it receives.
                    return true;
                }

                @Override
                public void onSuccess(Object response) {
                    handleQueueResult(response, true);
                }
            };
            cancelBackgroundTask();
            backgroundTask = loaderFactory.create(callback, 6);
            backgroundTask.executeWith(selectedPlaylist, songItemToPlayNow);
        }
    }

    /**
     * Skips to the next song when playing, otherwise starts playback.
     */
    public final void skipToNext(final boolean fromUser) {
        // Outside Playing and Paused, and with the player not playing, skip starts playback from
        // the queue instead.
        if (isPlayingState()) {
            requestAudioFocus();
            final SkipRequestCallback callback = new SkipRequestCallback(this);
            cancelBackgroundTask();
            backgroundTask = loaderFactory.create(callback, 3);
            // The first load after shuffle was turned on passes no current item, so the loader is
            // not positioned at the old song.
            if (firstLoad) {
                backgroundTask.executeWith(shuffleEnabled);
                firstLoad = false;
            } else {
                backgroundTask.executeWith(shuffleEnabled, currentItem);
            }
        } else {
            restartOrStop(fromUser);
        }
    }

    /**
     * Loads the previous song of the queue when playing, otherwise starts playback.
     */
    public final void rewind(final boolean fromUser) {
        // Follows the same routing as skipToNext, but the loader is created with a different
        // integer and has its own callback.
        if (isPlayingState()) {
            requestAudioFocus();
            final androidx.compose.ui.text.android.selection.b callback =
                    new androidx.compose.ui.text.android.selection.b() {
                @Override
                public boolean a(Exception e) {
                    // With a null exception it ends a pending cast load and stops music when
                    // casting, then shows the finished notification whether casting or not; with a
                    // non-null exception it does nothing. It returns true either way.
                    if (e == null) {
                        if (castController.isCasting()) {
                            notifyListeners(MusicPlayerListener.State.CastLoadComplete);

                            synchronized (MusicService.this) {
                                castLoading = false;
                            }

                            stopMusic(true);
                        }
                        updateNotification(getString(R.string.play_now_finished), true);
                    }
                    return true;
                }

                @Override
                public void onSuccess(Object response) {
                    handleQueueResult(response, false);
                }
            };
            cancelBackgroundTask();
            backgroundTask = loaderFactory.create(callback, 10);
            if (firstLoad) {
                backgroundTask.executeWith(shuffleEnabled);
                firstLoad = false;
            } else {
                backgroundTask.executeWith(shuffleEnabled, currentItem);
            }
        } else {
            restartOrStop(fromUser);
        }
    }

    /**
     * Restarts/pauses the playback depending on the current state.
     * @param fromUser if the service was instructed to by the user.
     */
    public final void togglePlayback(final boolean fromUser) {
        // Example: Playing with the player playing gives false here and pauses; Paused gives true
        // and resumes through restartOrStop.
        if (isPlayingOrPaused()) {
            restartOrStop(fromUser);
        } else {
            pausePlayback();
        }
    }

    /**
     * Sets the MediaSession.Callback state to match the one given by parameter.
     *
     * @param state constant set by PlaybackState
     */
    private void setPlaybackStateCompat(final int state) {
        // Each of playing, paused and stopped gets its own set of allowed transport actions; any
        // other state value gets none.
        final PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        if (state == PlaybackState.STATE_PLAYING) {
            stateBuilder.setActions(PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        } else if (state == PlaybackState.STATE_PAUSED) {
            stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        } else if (state == PlaybackState.STATE_STOPPED) {
            stateBuilder.setActions(PlaybackStateCompat.ACTION_STOP);
        }
        // The position is reported as unknown and the speed as 0, with the current elapsed time as the
        // update time.
        stateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f, SystemClock.elapsedRealtime());
        // The session's state here is independent of playbackState; callers have to keep the two
        // in step.
        mediaSession.setPlaybackState(stateBuilder.build());
    }

    /**
     * Restarts playback with the given item.
     */
    public final void restartWith(final PlayNowDescriptionItem item) {
        // Uses the same guard as the intent actions, so a request during Preparing with no player
        // is dropped; playNextSong reloads the item even when it is already the current one.
        if (MusicPlayerListener.State.Playing == playbackState || isPlayingOrPaused()) {
            requestAudioFocus();
            playNextSong(item);
        }
    }

    /**
     * Stops playback and the service.
     */
    final void stopMusic(final boolean force) {
        // With force set, the full stop always runs; every shown caller, including stopMusic() and
        // stopSelfIfReady, can pass true. Without force and with nothing playing or paused, only
        // the notification and the preference are reset.
        if (MusicPlayerListener.State.Playing == playbackState || MusicPlayerListener.State.Paused == playbackState
                || force || (mediaPlayer != null && mediaPlayer.isPlaying())) {
            updatePlaybackState(MusicPlayerListener.State.Stopped);
            releaseResources(true);
            abandonAudioFocus();
            if (mediaSession != null) {
                setPlaybackStateCompat(PlaybackState.STATE_STOPPED);
            }
            currentItem = null;
            // stopSelf comes after resources and focus are released, so onDestroy finds the player
            // already gone.
            stopSelf();
            // Both branches cancel notification 6564096 and store 0 through preferences.putInt
            // under "MiniMusicPlayerFragment".
            notificationManager.cancel(6564096);
            preferences.putInt(0, "MiniMusicPlayerFragment");
        } else {
            notificationManager.cancel(6564096);
            preferences.putInt(0, "MiniMusicPlayerFragment");
        }
    }

    public final void stopMusic() {
        stopMusic(true);
    }

    /**
     * Stops the service unless a song is playing or paused.
     */
    final void stopSelfIfReady(final boolean force) {
        // The stop runs only when isPlayingState is false; a paused song keeps the service alive.
        if (!isPlayingState()) {
            stopMusic(force);
        }
    }

    /**
     * Reloads the Play Now queue after its songs changed; the next song is loaded and played only
     * when playback is to restart.
     */
    public final void reloadPlayNow(final boolean restartPlayback) {
        // With restartPlayback false nothing happens; with true, the next song loads as if the
        // current one had finished.
        if (restartPlayback) {
            loadQueue(false);
        }
    }

    public boolean isServiceRunning() {
        return running;
    }

    @Override
    public final boolean isListening() {
        return running;
    }

    /**
     * Removes a list of songs from current playlist and updates the queue.
     *
     * @param songItems songs to be deleted
     */
    public final boolean removeAndContinue(final ArrayList songItems, androidx.compose.ui.graphics.colorspace.n callback) {
        // Focus is requested before the empty checks, so even a false return has already asked for
        // audio focus.
        requestAudioFocus();
        PlayNowCompletionCallback removeAndContinueCallback =
                new PlayNowCompletionCallback(this, callback);
        // Returns false without starting a loader when nothing is playing or the list is empty;
        // true means a removal loader was started.
        if (currentItem == null || songItems.isEmpty()) {
            return false;
        }
        // As in the other loader paths, the running task is cancelled before it is replaced.
        cancelBackgroundTask();
        backgroundTask = loaderFactory.create(removeAndContinueCallback, 16);
        backgroundTask.executeWith(new RemoveAndGetNextAction.Args(currentItem, songItems, shuffleEnabled));
        return true;
    }

    /**
     * Pauses the current playback.
     */
    public final void pausePlayback() {
        // Only Playing is paused, but the media session is set to paused in every state, so a
        // remote control may show paused while the player was Preparing or Stopped.
        if (MusicPlayerListener.State.Playing == playbackState) {
            updatePlaybackState(MusicPlayerListener.State.Paused);
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            releaseResources(false); // while paused, we always retain the MediaPlayer
            updateNotification(getString(R.string.playnow_notification_paused, currentTitle), true);
        }
        if (mediaSession != null) {
            setPlaybackStateCompat(PlaybackState.STATE_PAUSED);
        }
    }

    /**
     * Seeks only in Playing or Paused; any exception from the player is logged at debug level and
     * the position is left unchanged.
     */
    public final void seekTo(final int position) {
        if (mediaPlayer != null) {
            try {
                if (MusicPlayerListener.State.Playing == playbackState
                        ||  MusicPlayerListener.State.Paused == playbackState) {
                    mediaPlayer.seekTo(position);
                }
            } catch (Exception e) {
                logger.debug("MusicService", "ERROR processSeekRequest(), e: %s", e);
            }
        }
    }

    /**
     * Toggles loop state, notifies listeners and shows a toast.
     */
    public final void toggleLoop() {
        // Listeners get LoopStatusChanged before the toast is shown; onError reuses this method to
        // turn looping off, so that toast appears after errors too.
        loopEnabled = !loopEnabled;
        notifyListeners(MusicPlayerListener.State.LoopStatusChanged);
        final int triggerText = loopEnabled ? R.string.play_now_loop_on : R.string.play_now_loop_off;
        toaster.makeToastFromText(Toast.LENGTH_SHORT, getString(triggerText)).show();
    }

    /**
     * Toggles shuffle state, notifies listeners and shows a toast.
     */
    public final void toggleShuffle() {
        // Turning shuffle off only flips the flag; turning it on sets firstLoad and starts a
        // loader for currentItem whose callback is NoOpCallback.
        shuffleEnabled = !shuffleEnabled;
        notifyListeners(MusicPlayerListener.State.ShuffleStatusChanged);
        final int triggerText = shuffleEnabled ? R.string.play_now_shuffle_on : R.string.play_now_shuffle_off;
        toaster.makeToastFromText(Toast.LENGTH_SHORT, getString(triggerText)).show();
        if (!shuffleEnabled) {
            // all we are doing in this case is turning shuffle off,
            // so don't change anything else
            return;
        }
        firstLoad = true;
        NoOpCallback listenerOnFinish = new NoOpCallback();
        cancelBackgroundTask();
        backgroundTask = loaderFactory.create(listenerOnFinish, 9);
        backgroundTask.executeWith(currentItem);
    }

    /**
     * Starts playback from the queue when stopped, or resumes it when paused.
     *
     * @param openPlayer whether the player screen is opened once the queue is loaded
     */
    final void restartOrStop(final boolean openPlayer) {
        // Three cases: Stopped loads a queue item, Paused resumes the existing player, and Playing
        // or Preparing changes nothing except marking the media session as playing.
        requestAudioFocus();

        if (MusicPlayerListener.State.Stopped == playbackState) {
            final androidx.compose.ui.text.android.selection.b callback =
                    new androidx.compose.ui.text.android.selection.b() {
                @Override
                public boolean a(Exception e) {
                    if (castController.isCasting()) {
                        currentItem = null;
                    }
                    return true;
                }

                @Override
                public void onSuccess(Object response) {
                    // playNextSong sets currentItem before the private flag is read from it, so
                    // the activity opens with the new song's flag.
                    handleQueueResult(response, false);
                    if (openPlayer) {
                        setPrivateFromItem(MusicService.this, currentItem);
                        openPlayNowActivity(isPrivateFlag(MusicService.this));
                    }
                }
            };

            cancelBackgroundTask();
            backgroundTask = loaderFactory.create(callback, 1);
            if (firstLoad) {
                backgroundTask.executeWith(shuffleEnabled);
                firstLoad = false;
            } else {
                backgroundTask.executeWith(shuffleEnabled, currentItem);
            }
        } else if (MusicPlayerListener.State.Paused == playbackState) {
            // The state is set to Playing before configureMediaPlayer, which starts the player, or
            // sets Paused again if focus is still missing.
            updatePlaybackState(MusicPlayerListener.State.Playing);
            updateNotification(getString(R.string.playnow_notification_playing, currentTitle), false);
            configureMediaPlayer();
        }
        if (mediaSession != null) {
            setPlaybackStateCompat(PlaybackState.STATE_PLAYING);
        }
    }

    /**
     * Updates the playback notification and shows the text as a toast while a sync is running.
     */
    final void updateNotification(final String text, final boolean showSnackbar) {
        // Example: with a sync running and notifications disabled, only the toast appears; with no
        // sync, the notification is always updated.
        if (notificationEnabled || !syncManager.isSyncRunning()) {
            // update the ongoing notification to reflect the new playback state
            startForegroundNotification(text, false);
        }

        // show the text as a toast while a sync is running
        if (syncManager.isSyncRunning() && showSnackbar && !TextUtils.isEmpty(text)) {
            toaster.makeToastFromText(Toast.LENGTH_SHORT, text).show();
        }
    }

    /**
     * Shows the playback notification.
     *
     * @param showDialog whether the notification is shown as the foreground service notification.
     */
    final void startForegroundNotification(final String text, final boolean showDialog) {
        // Without a current item no notification is posted, including from
        // updateNotificationRunnable.
        if (currentItem == null) {
            return;
        }

        SongDescriptionItem item = currentItem.getSongDescriptionItem();

        Bitmap albumArt = null;
        if (this.albumArt != null) {
            final String album = descriptionItemFactory.getAlbumArtPath(item);
            // Art loaded for an earlier song is left out, because its stored title no longer
            // equals this song's album-art path.
            if (!TextUtils.isEmpty(this.albumArt.title) && !TextUtils.isEmpty(album)
                    && this.albumArt.title.equals(album)) {
                albumArt = this.albumArt.albumArt;
            }
        }

        // showDialog true enters the foreground with a service notification built for media
        // playback; false updates the same notification id without changing foreground status.
        if (showDialog) {
            startForeground(notificationManager.createService(6564096,
                    ServiceType.MEDIA_PLAYBACK, text, playbackState, item, albumArt));
        } else {
            notificationManager.showNotification(6564096, text,
                    playbackState, item, albumArt);
        }
    }

    public final void setNotificationEnabled(final boolean notificationEnable) {
        logger.debug("MusicService", "setNotificationEnable(%b)", notificationEnable);
        // Removing the pending runnable before posting debounces changes: toggling several times
        // within 500 ms applies only the last value.
        handler.removeCallbacks(updateNotificationRunnable);
        notificationEnabled = notificationEnable;
        handler.postDelayed(updateNotificationRunnable, 500);
    }

    /**
     * Updates listeners about current playback state.
     *
     * @param state constant value from MusicPlayerListener.
     */
    protected final void updatePlaybackState(final MusicPlayerListener.State state) {
        // A switch into Playing starts the progress thread unless one is already running.
        // Clearing the flag for any other state stops it on its next pass.
        playbackState = state;
        if (MusicPlayerListener.State.Playing == playbackState) {
            progressUpdater.start();
        } else {
            progressUpdater.setRunning(false);
        }
        // Listeners hear the new state after the progress thread has been started or told to stop.
        notifyListeners(state);
    }

    protected final void notifyListeners(final MusicPlayerListener.State state) {
        // Listeners run while this lock is held; one that adds or removes a listener from inside
        // onStateChanged changes the ArrayList during the loop and gets a
        // ConcurrentModificationException.
        synchronized (listeners) {
            for (final MusicPlayerListener listener : listeners) {
                listener.onStateChanged(state);
            }
        }
    }

    /**
     * With a player, listeners get resolveDuration as both the duration and the position, which
     * marks the song as finished; for example 215000 becomes onItemProgress(item, 215000, 215000).
     */
    protected final void notifyDuration(final boolean showNotification) {
        if (currentItem == null) {
            return;
        }

        if (showNotification) {
            updateNotification(getString(R.string.play_now_finished), true);
        }

        int duration = -1;
        if (mediaPlayer != null) {
            synchronized (listeners) {
                for (final MusicPlayerListener listener : listeners) {
                    listener.onItemProgress(currentItem, resolveDuration(), resolveDuration());
                }
            }
        } else if (currentItem != null) {
            // Without a player, the length string is parsed; a null or non-numeric value leaves
            // -1, and then no progress is sent.
            if (currentItem.getSongDescriptionItem() != null) {
                final String lenghtTime = currentItem.getSongDescriptionItem().getLenghtTime();
                try {
                    duration = Integer.parseInt(lenghtTime);
                } catch (final Exception e1) {
                    duration = -1;
                }
            }
            if (-1 != duration) {
                synchronized (listeners) {
                    for (final MusicPlayerListener listener : listeners) {
                        listener.onItemProgress(currentItem, duration, duration);
                    }
                }
            }
        }
    }

    /**
     * Searches the best duration resolution possible depending of what information is available at
     * that moment.
     * @return duration time
     */
    private int resolveDuration() {
        // Example: while preparing, the player reports 0 or less and lenghtTime is "180000", so
        // 180000 is returned; if lenghtTime were "3:00", parsing fails and the result is 0.
        final MusicMediaPlayer player = mediaPlayer;
        if (player != null) {
            // Only a positive value counts, so 0 or a negative value from a player that is not
            // ready falls through to the item's stored length.
            final int duration = player.getDuration();
            if (duration > 0) {
                return duration;
            }
        }

        if (currentItem != null && currentItem.getSongDescriptionItem() != null) {
            final String lenghtTime = currentItem.getSongDescriptionItem().getLenghtTime();
            if (lenghtTime != null) {
                try {
                    return Integer.parseInt(lenghtTime);
                } catch (final Exception e1) {
                    // fall back to 0
                }
            }
        }
        return 0;
    }

    public final void onAudioFocusChange(boolean lostAudioFocus) {
        logger.debug("MusicService", "onLostAudioFocus(%b), state: %s, " +
                "mCurrentPlayNowDescriptionItem: %s", lostAudioFocus, playbackState, currentItem);
        // Called when audio focus is lost.
        final MusicPlayerListener.State state = playbackState;
        // true means ducking is allowed (NoFocusCanDuck) and false means no focus at all
        // (NoFocusNoDuck); neither value restores Focused, which only requestAudioFocus sets.
        if (lostAudioFocus) {
            audioFocus = AudioFocus.NoFocusCanDuck;
        } else {
            audioFocus = AudioFocus.NoFocusNoDuck;
        }

        // The player is reconfigured only while it is actually playing; for example, with false it
        // is paused and the state changes from Playing to Paused, which makes the check below post
        // the paused notification.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            configureMediaPlayer();
        }

        if (currentItem != null && MusicPlayerListener.State.Paused == playbackState
                && MusicPlayerListener.State.Paused != state) {
            updateNotification(getString(R.string.playnow_notification_paused, currentTitle), true);
        }
    }

    /**
     * Requests to receive the audio focus.
     */
    final void requestAudioFocus() {
        // A denied request leaves the state unchanged, so configureMediaPlayer keeps pausing until
        // a later request is granted.
        if (AudioFocus.Focused != audioFocus) {
            final AudioFocusListener helper = audioFocusHelper;
            if (helper != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == helper.audioManager
                    .requestAudioFocus(helper, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
                audioFocus = AudioFocus.Focused;
            }
        }
    }

    /**
     * Requests to give the audio focus.
     */
    final void abandonAudioFocus() {
        // The state goes back to NoFocusNoDuck only when the abandon call is granted.
        if (AudioFocus.Focused == audioFocus) {
            final AudioFocusListener helper = audioFocusHelper;
            if (helper != null
                    && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == helper.audioManager.abandonAudioFocus(helper)) {
                audioFocus = AudioFocus.NoFocusNoDuck;
            }
        }
    }

    public final boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    public final boolean isLoopEnabled() {
        return loopEnabled;
    }

    public final void addMusicPlayerListener(final MusicPlayerListener musicPlayerListener) {
        synchronized (listeners) {
            logger.debug("MusicService", "addMusicPlayerListener");
            // Adding a listener twice registers it once, but every call still replays the current
            // item and progress to it.
            if (!listeners.contains(musicPlayerListener)) {
                listeners.add(musicPlayerListener);
            }
            // A new listener immediately receives the current progress and item, so a screen
            // opened mid-song shows it without waiting for the next change.
            if (currentItem != null && (MusicPlayerListener.State.Playing == playbackState
                    || MusicPlayerListener.State.Paused == playbackState) && null != mediaPlayer) {
                musicPlayerListener.onItemProgress(currentItem, resolveDuration(),
                        mediaPlayer.getCurrentPosition());
                musicPlayerListener.onItemChanged(currentItem);
            }
        }
    }

    public final void removeMusicPlayerListener(final MusicPlayerListener musicPlayerListener) {
        synchronized (listeners) {
            listeners.remove(musicPlayerListener);
            // When the last listener leaves, Playing or Preparing keeps the service running with
            // its notification; any other state, including Paused, stops the service.
            if (listeners.isEmpty()) {
                if (MusicPlayerListener.State.Playing == playbackState
                        || MusicPlayerListener.State.Preparing == playbackState) {
                    setNotificationEnabled(true);
                } else {
                    stopSelf();
                }
            }
        }
    }

    public final MusicPlayerListener.State getPlaybackState() {
        return playbackState;
    }

    /**
     * Cancels current background task.
     */
    protected final void cancelBackgroundTask() {
        if (backgroundTask != null) {
            // Cancellation is requested before the reference is dropped; what happens to a result
            // already being delivered depends on PlayNowTask.
            backgroundTask.cancelTask();
            backgroundTask = null;
        }
    }

    /**
     * Starts loading and playing the given item.
     */
    final void playNextSong(final PlayNowDescriptionItem newItem) {
        // A null item, or one without a song, is ignored and the previous currentItem stays.
        if (newItem == null || newItem.getSongDescriptionItem() == null) {
            return;
        }
        // currentItem changes before the song is found, so art and notifications already refer to
        // the new song while it loads.
        currentItem = newItem;

        final SongDescriptionItem item = currentItem.getSongDescriptionItem();
        logger.debug("MusicService", "playNextSong(%s, %s, %s, %s)", item.getTitle(), item.getAuthor(),
                item.getCollectionName(), item.getLenghtTime());

        updatePlaybackState(MusicPlayerListener.State.Stopped);

        // The player is kept for reuse; createMediaPlayer resets it before the new source is set.
        releaseResources(false); // release everything except MediaPlayer

        if (permissionController == null) {
            permissionController = new PermissionController(this, logger);
        }
        // files that are not transcoded are opened through the file action
        if (PermissionController.PermissionType.NOT_TRANSCODED ==
                permissionController.getItemPermissions(PermissionController.PermissionAction.OPEN, item)) {
            // A local copy pins the item for the callback, even if the field changes while the
            // file action runs.
            final PlayNowDescriptionItem currentItem = this.currentItem;
            PlayNowActionListener callback = new PlayNowActionListener(this, currentItem);
            SongDescriptionItem songDescriptionItem = currentItem.getSongDescriptionItem();

            fileActions.create(getApplicationContext(),
                    songDescriptionItem, R.id.context_play).accept(bundleHelperProvider.get()
                    .createShareBundle(songDescriptionItem, false, songDescriptionItem.getFileType()), callback);
        } else {
            // A SONG lookup in GET mode; ThumbnailLoadListener receives the result and plays a
            // local file, a download or a stream.
            final ThumbnailCacheManagerImpl.ValueLoadRequest request = new ThumbnailCacheManagerImpl.
                    ValueLoadRequest(item.getItemUid(), ThumbnailCacheManagerImpl.
                    ValueLoadRequest.ValueType.SONG, ThumbnailCacheManagerImpl.
                    ValueLoadRequest.ValueRequestMode.GET, null,
                    item.getSize(), thumbnailListener, thumbnailOptions);
            // The song goes in as the request's value, and the listener reads it back with
            // r.getValue().
            request.setValue(item);
            if (thumbnailCacheManager != null) {
                // When the cache manager is gone (after onDestroy), no lookup runs and the song
                // does not play.
                thumbnailCacheManager.submit(request);
            }
        }
    }

    protected final void playFromSource(final String source, final SongDescriptionItem item) {
        if (source == null) {
            return;
        }

        try {
            createMediaPlayer();

            // The prefix alone decides the path: a source starting with "https:" is streamed, and
            // anything else is opened as a local file path.
            streamingSource = source.startsWith("http:") || source.startsWith("https:");

            if (streamingSource) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                final MediaImageFactory mediaImageFactory
                        = item.getMediaImageFactory();
                // The stream is authorised with the song's own token provider when it has one, and
                // otherwise with the short-lived token.
                mediaPlayer.setDataSource(getApplicationContext(), source, item,
                        mediaImageFactory != null && (mediaImageFactory.getTokenProvider() != null)
                                ? mediaImageFactory.getTokenProvider().get() : atpAuthenticator.getShortLivedToken());
            } else {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(source);
                } catch (final IOException e) {
                    logger.error("MusicService", "error, IOException:", e);
                }
                // A file that cannot be opened is logged and playback is abandoned, leaving the
                // reset player idle.
                if (inputStream == null) {
                    return;
                }
                try {
                    mediaPlayer.setDataSourceFd(inputStream.getFD(), item);
                } finally {
                    inputStream.close();
                }
            }
            startPlayback(item, streamingSource);

        } catch (final IOException ex) {
            logger.error("MusicService", "IOException playing next song", ex);
        }
    }

    /**
     * Order matters: the state becomes Preparing and the session and metadata are set before
     * prepareAsync, whose result arrives later in onPrepared or onError.
     */
    protected final void startPlayback(final SongDescriptionItem item, final boolean streamingSource) {
        try {
            final androidx.collection.ArrayMap<String, Object> attributes = new androidx.collection.ArrayMap<>();
            attributes.put("Media Type", "Songs");
            if (streamingSource) {
                attributes.put("Source", "Server");
            } else {
                attributes.put("Source", "Local");
            }
            analyticsTracker.trackEvent(R.string.event_media_play, attributes);

            // For example, title "Song" and author "Artist" give "Song - Artist"; an empty author
            // leaves "Song".
            currentTitle = item.getDisplayedTitle();
            if (!TextUtils.isEmpty(item.getAuthor())) {
                currentTitle += " - " + item.getAuthor();
            }

            updatePlaybackState(MusicPlayerListener.State.Preparing);
            // During a sync, updateNotification skips the notification unless notifications are
            // enabled, so the service enters the foreground directly here.
            if (!syncManager.isSyncRunning()) {
                logger.debug("MusicService", "playMusic : updateNotification");
                updateNotification(getString(R.string.playnow_notification_loading, currentTitle), false);
            } else {
                logger.debug("MusicService", "playMusic : startForegroundCompatible");
                String text = getString(R.string.playnow_notification_loading, currentTitle);
                logger.debug("MusicService", "startForegroundMusicService");
                startForegroundNotification(text, true);
            }
            if (mediaSession == null) {
                final Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setComponent(mediaButtonComponent);
                final PendingIntent mediaPendingIntent = PendingIntent
                        .getBroadcast(this, 0, mediaButtonIntent,
                                PendingIntent.FLAG_IMMUTABLE);
                mediaSession = new MediaSessionCompat(
                        this, "MusicService", mediaButtonComponent, mediaPendingIntent);
                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                mediaSession.setMediaButtonReceiver(mediaPendingIntent);
            }

            // Set metadata and state
            final PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
            // Before preparation finishes, the session reports paused at position 0, offering only
            // play/pause.
            stateBuilder.setState(PlaybackState.STATE_PAUSED, 0, 0f,
                    SystemClock.elapsedRealtime());
            stateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE);
            mediaSession.setPlaybackState(stateBuilder.build());
            mediaSession.setActive(true);

            long length = 0;
            // The length comes from the song argument; if it is null or not numeric, 0 is used.
            // Metadata is set only while currentItem is non-null.
            if (null != currentItem) {
                try {
                    length = Long.parseLong(item.getLenghtTime());
                } catch (final Exception e) {
                    length = 0;
                }
                mediaSession.setMetadata(buildMediaMetadata(item, length));
            }

            mediaPlayer.prepareAsync();

            // A pending cast load is marked and announced after prepareAsync has been called.
            if (castController.isCasting()) {
                synchronized (this) {
                    castLoading = true;
                }

                notifyListeners(MusicPlayerListener.State.CastLoadStart);
            }

            // The Wi-Fi lock is taken only for streams; a local file releases any lock still held.
            if (streamingSource) {
                wifiLock.acquire();
            } else if (wifiLock.isHeld()) {
                wifiLock.release();
            }
            appFeedbackManager.onEvent("MUSIC_PLAYBACK");
        } catch (final IllegalStateException ex) {
            logger.error("MusicService", "IllegalStateException playing next song", ex);
        }
    }

    final MediaMetadataCompat buildMediaMetadata(SongDescriptionItem item, long length) {
        final MediaMetadataCompat.Builder builder =
                new MediaMetadataCompat.Builder();
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.getAuthor());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, item.getCollectionName());
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.getDisplayedTitle());
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, length);
        // The session always shows the placeholder art, even after album art has been downloaded.
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, placeholderArt);
        return builder.build();
    }

    protected final void openPlayNowActivity(final boolean isFromPrivateFolder) {
        final Intent openActivity = new Intent(getBaseContext(), PlayNowActivity.class);
        openActivity.putExtra("showPlayer", true);
        openActivity.putExtra("share_uid", shareUid);
        if(isFromPrivateFolder) {
            openActivity.putExtra("private_folder", true);
        }
        openActivity.putExtra("family_share", familyShare);
        openActivity.putExtra("home_screen_recent_favorite", homeScreenRecentFavorite);
        // A new task is needed to start an activity from a service context.
        openActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(openActivity);
    }

    /**
     * Restarts the current item when looping, otherwise loads the next item of the queue.
     *
     * @param abandonFocusOnFailure whether audio focus is given up when no next item could be loaded.
     */
    protected final void loadQueue(final boolean abandonFocusOnFailure) {
        // With looping on, the current song is reloaded through restartWith, which also requires
        // the restartWith state guard to pass.
        if (loopEnabled && currentItem != null) {
            restartWith(currentItem);
        } else {
            final androidx.compose.ui.text.android.selection.b callback =
                    new androidx.compose.ui.text.android.selection.b() {
                @Override
                public boolean a(Exception e) {
                    // When the callback receives an exception, listeners get the final duration
                    // and the finished notification is shown; focus is given up only when the
                    // caller asked for that.
                    notifyDuration(true);
                    if (abandonFocusOnFailure) {
                        abandonAudioFocus();
                    }
                    return true;
                }

                @Override
                public void onSuccess(Object response) {
                    handleQueueResult(response, false);
                }
            };

            cancelBackgroundTask();
            backgroundTask = loaderFactory.create(callback, 3);
            // Shares the firstLoad rule of the other loaders: the first load after shuffle was
            // turned on passes no current item.
            if (firstLoad) {
                backgroundTask.executeWith(shuffleEnabled);
                firstLoad = false;
            } else {
                backgroundTask.executeWith(shuffleEnabled, currentItem);
            }
        }
    }

    protected final void handleQueueResult(Object object, boolean playWhenChange) {
        // Only a non-empty list whose first element is a PlayNowDescriptionItem plays; any other
        // result is ignored and playback stays as it was.
        if (object instanceof List
                && ((List) object).size() > 0
                && ((List) object).get(0) instanceof PlayNowDescriptionItem) {
            final PlayNowDescriptionItem item = (PlayNowDescriptionItem) ((List) object).get(0);
            // With playWhenChange, the item plays only if playback is still paused, stopped or
            // idle; otherwise the result is dropped.
            if (playWhenChange) {
                if (isPlayingOrPaused()) {
                    playNextSong(item);
                }
            } else {
                playNextSong(item);
            }
        }
    }

    protected final ParcelFileDescriptor openFileDescriptor(Uri uri) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            // Opens the URI read-only through the content resolver of the injected context; a
            // missing file returns null.
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        } catch (final FileNotFoundException e) {
            logger.error("MusicService", "error, FileNotFoundException:", e);
        }
        return parcelFileDescriptor;
    }

    @Override
    public void onContainsLocalCache(int requestType, final DescriptionItem item, final Object secondary) {
        // The secondary argument is the album-art path used as the key, and the local file path
        // comes from the item.
        final String key = (String)secondary;
        final String localPath = item.getLocalFilePath();

        loadAlbumArt(item.getUri(), key, localPath);
        // The request is cleared after the art has been applied.
        thumbnailRequest = null;
    }

    @Override
    public void onNoLocalCache(int requestType, final DescriptionItem item, final Object secondary) {
        // Album-art URLs marked in the retry hash are skipped; any other is downloaded, and
        // downloadListener then loads the result.
        if (retryHash.containsUrl((String)secondary)) {
            logger.debug("MusicService", "bad url already, %s", secondary);
        } else {
            final Bundle args = bundleHelper.createAlbumArtBundle(item, (String)secondary);
            downloader.enqueueDownload(args, downloadListener);
        }

        thumbnailRequest = null;
    }

    private void loadAlbumArt(final Uri fileUri, final String key, final String localPath) {
        if (currentItem == null) {
            return;
        }

        // only apply these changes if we are the same song request
        final SongDescriptionItem item = currentItem.getSongDescriptionItem();
        final String album = descriptionItemFactory.getAlbumArtPath(item);
        // Art for a song that is no longer current is ignored, so a late download cannot replace
        // the art of the song now playing.
        if (key.equals(album)) {
            if (this.albumArt != null) {
                if (this.albumArt.albumArt != null) {
                    // The old bitmap is recycled and dropped before decoding the new one, so a
                    // failed decode leaves no art at all.
                    this.albumArt.albumArt.recycle();
                }
                this.albumArt.albumArt = null;
                this.albumArt.title = null;
                this.albumArt = null;
            }

            if (!TextUtils.isEmpty(localPath)) {
                // The bitmap is decoded as a square at the size of the big notification album-art
                // icon.
                int size = getResources().
                    getDimensionPixelSize(R.dimen.notifications_album_art_icon_size_big_content);

                final Bitmap bitmap = bitmapLoader.createPicture(getContentResolver(),
                    localPath, fileUri, size, size);
                if (bitmap != null) {
                    this.albumArt = new ArtworkHolder();
                    this.albumArt.albumArt = bitmap;
                    this.albumArt.title = key;
                    // The notification is refreshed with null text so the new art appears.
                    updateNotification(null, true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        logger.debug("MusicService", "onDestroy");

        // Stopped is set first, so the progress thread ends and listeners hear about it before
        // they are cleared.
        updatePlaybackState(MusicPlayerListener.State.Stopped);
        releaseResources(true);
        abandonAudioFocus();
        unregisterCastListener();
        synchronized (listeners) {
            listeners.clear();
        }

        this.running = false;
        telephonyState.removeListener(this);
        noisyReceiver.removeListener(this);
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        // Clients still holding the binder get null from getService from now on.
        binder.clearService();

        if (permissionController != null) {
            permissionController.clearContext();
            permissionController = null;
        }
        // Clearing the cache manager makes later playNextSong calls skip their lookup.
        thumbnailCacheManager = null;
        binder = null;

        super.onDestroy();
    }

    @Override
    public boolean onError(final MediaPlayer player, final int what, final int extra) {
        logger.error("MusicService", "onError: what=%d, extra=%d", what, extra);

        // Looping is turned off through toggleLoop, which also notifies listeners and shows the
        // loop-off toast.
        updatePlaybackState(MusicPlayerListener.State.Stopped);
        if (loopEnabled) {
            toggleLoop();
        }

        // With no network, everything is released and a warning may be shown, and no next song is
        // tried.
        if (!reachability.isReachable("Any")) {
            releaseResources(true);
            abandonAudioFocus();
            if (connectionChecker.isConnectivityWarningAllowed()) {
                Bundle args = new Bundle();
                args.putInt("TITLE", R.string.warning);
                args.putInt("HEAD", R.string.warning_list_fail_head);
                args.putInt("BODY", R.string.warning_list_fail_body);
                args.putBoolean("SEND_TO_LOCALYTICS", true);
                final Intent intent = new Intent(getBaseContext(), WarningActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(args);
                startActivity(intent);
            }
            return true;
        }

        boolean handled = false;
        // Example: an unknown error with extra 404 moves on to the next song; with 401 a token
        // fetch starts, but handled stays false, so the generic path below also runs.
        if (MediaPlayer.MEDIA_ERROR_UNKNOWN == what) {
            if (401 == extra) {
                new FetchAuthTokenTask(this, coroutineDispatchers).execute();

            } else if (403 == extra || 404 == extra) {
                loadQueue(false);
                handled = true;

            } else if (MediaPlayer.MEDIA_ERROR_IO == extra && TextUtils.isEmpty(atpAuthenticator.getShortLivedToken())) {
                new FetchAuthTokenTask(this, coroutineDispatchers).execute();
                handled = true;
            }
        }

        if (!handled) {
            releaseResources(true);

            // A pending cast load is ended and music is stopped before the next song is tried.
            if (castController.isCasting()) {
                notifyListeners(MusicPlayerListener.State.CastLoadComplete);

                synchronized (this) {
                    castLoading = false;
                }

                stopMusic(true);
            }

            updatePlaybackState(MusicPlayerListener.State.Stopped);
            // With auto-next on, the next song loads and focus is given up if none can be loaded;
            // otherwise the duration is reported and focus is abandoned now.
            if (autoNextEnabled) {
                loadQueue(true);
            } else {
                notifyDuration(false);
                abandonAudioFocus();
            }
        }

        // Returning true tells MediaPlayer the error was handled, so onCompletion is not called
        // for it.
        return true; // true indicates we handled the error
    }

    public final void unregisterCastListener() {
        // Pairs with registerCastListener in onCreate; onDestroy calls this.
        castController.removeListener(this);
    }

    public final void registerCastListener() {
        castController.addListener(this);
    }


    @Override
    public void onAppConnectionStatusChanged(CastControllerListener.AppStatus status) {
        // A connection with a song loaded resets loop and shuffle and restarts that song on the
        // remote device; a connection with no current song does nothing.
        if (CastControllerListener.AppStatus.APP_CONNECTED == status) {
            if (currentItem != null) {
                // stop the previous player and flip back to off
                updatePlaybackState(MusicPlayerListener.State.Stopped);
                notifyListeners(MusicPlayerListener.State.CastLoadStart);
                loopEnabled = false;
                shuffleEnabled = false;
                notifyListeners(MusicPlayerListener.State.LoopStatusChanged);
                notifyListeners(MusicPlayerListener.State.ShuffleStatusChanged);

                // User either selected an item but we've never
                // connected before, or they already had an item
                // selected and then they connected
                if (currentItem == null) {
                    // never played music, start the queue from the top
                    restartOrStop(true);

                } else {
                    // played music, but we want to start over in case
                    // the device was regaining focus
                    restartWith(currentItem);
                }
            }

        } else if (CastControllerListener.AppStatus.APP_DISCONNECTED == status) {
            // A disconnect ends any pending cast load and stops music.
            notifyListeners(MusicPlayerListener.State.CastLoadComplete);

            synchronized (this) {
                castLoading = false;
            }

            stopMusic(true);
        }
    }

    protected final Runnable updateNotificationRunnable = new Runnable() {
        @Override
        public void run() {
            // When enabled, it acts only while playing or paused: it enters the foreground and
            // then updates the notification. When disabled, it removes both in every state.
            if (notificationEnabled) {
                if (isPlayingState()) {
                    logger.debug("MusicService", "startForegroundMusicService");
                    startForegroundNotification(null, true);
                    logger.debug("MusicService", "run : updateNotificationRunnable");
                    updateNotification(null, false);
                }
            } else {
                stopForeground(true);
                notificationManager.cancel(6564096);
            }
        }
    };

    /**
     * Resolves SONG lookups: a value found in the data store plays as a local file, a value with
     * no stored path falls back to a download or a stream, and a null value is only logged.
     */
    public final class ThumbnailLoadListener implements ThumbnailCacheManager.LoadCallback {

        @Override
        public void onLoaded(final ThumbnailCacheManagerImpl.LoadRequest r, final String value) {
            if (value != null && r.getValue() instanceof SongDescriptionItem) {
                final SongDescriptionItem song = (SongDescriptionItem)r.getValue();

                // The cache value is resolved to a stored Path; a null Path means no local copy
                // exists.
                Path localPathEntity = dataStore.getPath(value);
                if (localPathEntity != null) {
                    final Uri uri = localPathEntity.getUri();
                    if (uri != null) {
                        ParcelFileDescriptor parcelFileDescriptor = null;
                        try {
                            createMediaPlayer();
                            parcelFileDescriptor = openFileDescriptor(uri);
                            // A null descriptor returns at once; the finally block still runs but
                            // has nothing to close.
                            if (parcelFileDescriptor == null) {
                                return;
                            }
                            mediaPlayer.setDataSourceFd(
                                    parcelFileDescriptor.getFileDescriptor(), song);
                            // Counted as a local source, so the Wi-Fi lock is released and
                            // analytics record "Local".
                            startPlayback(song, false);

                        } catch (IOException e) {
                            logger.error("MusicService", "error, IOException:", e);
                        } finally {
                            // The descriptor is closed after startPlayback, whether or not setting
                            // the source threw.
                            if (null != parcelFileDescriptor) {
                                try {
                                    parcelFileDescriptor.close();
                                } catch (final IOException e2) {
                                    logger.error("MusicService", "error, IOException:", e2);
                                }
                            }
                        }
                    }
                } else {
                    if(!startMidiDownload(MusicService.this, song)) {
                        // When streaming is disabled by configuration, a song with no local copy
                        // and no MIDI download does not play.
                        if (!configuration.isStreamingDisabled()) {
                            fallbackToRemote(song);
                        }
                    }
                }
            } else {
                logger.warn("MusicService", "onLoadResponse, r.key: %s, value: %s", r.key, value);
            }
        }

        @Override
        public void onFailed(final ThumbnailCacheManagerImpl.LoadRequest r) {
            // Only value requests carrying a song fall back; other failures are only logged.
            if (r instanceof ThumbnailCacheManagerImpl.ValueLoadRequest && r.getValue() instanceof SongDescriptionItem) {
                final SongDescriptionItem song = (SongDescriptionItem)r.getValue();

                if (!startMidiDownload(MusicService.this, song)) {
                    if (!configuration.isStreamingDisabled()) {
                        // the load fails on the loader's thread; the stream plays on the service's
                        handler.post(() -> fallbackToRemote(song));
                    }
                }
            } else {
                logger.debug("MusicService", "onLoadError, r.key: %s, r.tag: %s", r.key, r.getValue());
            }
        }

        final void fallbackToRemote(final SongDescriptionItem item) {
            final LinkItem linkItem = item.getLinkItem();
            // The stream URL is built from the song's link item, a token (the song's provider
            // token when present, otherwise the short-lived token) and the user's feature code.
            playFromSource(linkUrlBuilder.buildUrl(linkItem,
                    item.getMediaImageFactory() != null && (item.getMediaImageFactory().
                            getTokenProvider() != null) ?
                            item.getMediaImageFactory().
                                    getTokenProvider().get() : atpAuthenticator.getShortLivedToken(),
                    userInfo.getFeatureCode()), item);

            // After the stream starts, a second SONG request for the same uid is submitted in
            // IGNORE mode, with this listener as its callback.
            final ThumbnailCacheManagerImpl.ValueLoadRequest request =
                    new ThumbnailCacheManagerImpl.ValueLoadRequest(item.getItemUid(),
                    ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.SONG,
                    ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.IGNORE, null,
                    item.getSize(), this, thumbnailOptions);
            if (thumbnailCacheManager != null) {
                thumbnailCacheManager.submit(request);
            }
        }
    }

    /**
     * Binder that gives clients access to the service.
     */
    public static final class ServiceBinder extends Binder {

        /**
         * Cleared in onDestroy; getService then returns null, so clients must check the result.
         */
        private MusicService service;

        public ServiceBinder(final MusicService service) {
            this.service = service;
        }

        public final MusicService getService() {
            return service;
        }

        public final void clearService() {
            service = null;
        }

    }

    /**
     * Polls the player for progress on its own thread while the state is Playing and sends the
     * position to listeners.
     */
    final class PlaybackProgressRunnable implements Runnable {

        /**
         * Starts true, so the first start call creates a thread only because none exists yet.
         */
        private final AtomicBoolean running = new AtomicBoolean(true);

        /**
         * Volatile so a running loop sees that it has been replaced and exits.
         */
        private volatile Thread thread;

        final void setRunning(boolean running) {
            this.running.set(running);
        }

        /**
         * Starts a loop thread only when none is running, so listeners get one update stream.
         */
        final void start() {
            // Example: after a pause the flag is false, so the next start swaps it to true and
            // creates a new thread, and the old loop exits. A start while already running, with
            // the flag true and a thread set, does nothing.
            if (!running.getAndSet(true) || null == thread) {
                thread = new Thread(this);
                thread.start();
            }
        }

        @Override
        public void run() {
            // The loop keeps running while the flag is set, even when not playing; in that case it
            // only sleeps for a second and checks again. updatePlaybackState starts the thread when
            // the state becomes Playing and clears the flag for any other state; a thread that was
            // replaced by a newer one ends.
            while (running.get() && Thread.currentThread() == thread) {
                // The player is read once per pass, so a release during the pass cannot turn it
                // null between the check and its use.
                final MusicMediaPlayer player = mediaPlayer;
                if (MusicPlayerListener.State.Playing == playbackState
                        && null != player) {
                    try {
                        synchronized (listeners) {
                            for (final MusicPlayerListener listener : listeners) {
                                // Listeners get the duration and position every pass, under the
                                // list lock.
                                listener.onItemProgress(currentItem, resolveDuration(),
                                        player.getCurrentPosition());
                            }
                        }
                    } catch (final IllegalStateException e) {
                        // the player was released during this pass
                    }
                    try {
                        // Progress is sent roughly every 500 ms while playing; the idle branch
                        // checks again once a second.
                        Thread.sleep(500);
                    } catch (final InterruptedException e) {
                        //ignore
                    }
                } else {
                    try {
                        Thread.sleep(1000);
                    } catch (final InterruptedException e) {
                        //ignore
                    }
                }
                // Yields after each pass before the loop condition is checked again.
                Thread.yield();
            }
        }
    }
}
