/*
 * Coordinates casting media items to a TV through a CastController and keeps the bound music
 * service and the play button views in step with the cast session. start registers this object for
 * controller events and binds the music service, which stops listening to cast events once
 * connected until disconnect lets it listen again. playItem chooses between resuming, pausing, a
 * size-limit warning, playing or casting a new item, based on currentItem, the paused flag and
 * playbackState. onMediaEvent moves playbackState and updates the views from events sent by the
 * TV. Each castItem call is preceded by stopping local music if the service is bound.
 */
package com.bridato.syncdrive.android.ui.cast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.minonia.android.features.music.MusicService;
import com.minonia.android.util.Logger;
import com.minonia.mockable.android.content.IntentFactory;
import com.pelvatix.smartview.event.MediaError;
import com.pelvatix.smartview.event.MediaEvent;
import com.pelvatix.smartview.model.Device;

public final class CastManager implements CastControllerListener, ServiceConnection {

    enum State {
        Stopped,
        Playing,
        Paused
    }

    /**
     * Receives each media event before this class reacts to it; null when none is set.
     */
    PlaybackListener listener;
    /**
     * The button image and spinner are optional, set by setViews and cleared by clearViews; an app
     * disconnect also drops the button.
     */
    ImageView thumbnailView;
    protected ProgressBar progressBar;
    MusicService mBoundService;
    MediaDescriptionItem currentItem;
    /**
     * Changed only by togglePaused; unlike playbackState it is not driven by TV events.
     */
    private boolean paused;
	private State playbackState = State.Stopped;
    /**
     * Counts successful bindService calls so unbinding happens only while a binding is
     * outstanding.
     */
    private int mBindCount=0;

    protected final Context appContext;
    protected final IntentFactory contextProxy;
    private final Logger logger;
    private final CastController castController;
    public final AppConfig configuration;
    private final ActivityLayoutAndDialogHelper activityHelper;

    public CastManager(Logger pLog, CastController pCastController, AppConfig pConfiguration,
					   IntentFactory pContextProxy, ActivityLayoutAndDialogHelper pActivityHelper,
                       final Context pContext) {
        logger = pLog;
        castController = pCastController;
        configuration = pConfiguration;
        activityHelper = pActivityHelper;
        contextProxy = pContextProxy;
        // Binds through the application context so the binding is not tied to the passed-in
        // context's lifetime.
        appContext=pContext.getApplicationContext();
    }

    public void start() {
        castController.addListener(this);
        bindMusicService();
    }

    /**
     * Binds the music service so that it stops listening to cast events.
     */
    public final void bindMusicService() {
        Intent intent = new Intent(appContext,MusicService.class);
        // Only a successful bind is counted, so a failed bind is never matched by an unbind.
        if (appContext.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            mBindCount++;
        }
    }

    public final void loadItem(MediaDescriptionItem item) {
        // Null and the already loaded item are ignored, so repeated calls do not cast the same
        // item again.
        if (item != null && !item.equals(currentItem)) {
            currentItem = item;
            notifyPlaybackChanged();
            castController.castItem(item);
        }
    }

    public final void playItem(MediaDescriptionItem item) {
        if (item == null) {
            return;
        }
        if (item.equals(currentItem)) {
            // While paused is set, a call only flips the flag; no play request goes to the
            // controller here.
            if (paused) {
                togglePaused();
                if (State.Playing == playbackState) {
                    // resume playing
                    thumbnailView.setImageResource(R.drawable.asset_button_fab_pause);
                }
            } else if (State.Playing == playbackState) {
                castController.pause();
            } else if (this.currentItem.getSize() / 1024L >= configuration.getCastSizeLimitKb()) {
                activityHelper.showSizeLimit(currentItem);
            } else {
                // Only a start from Stopped disables the button and shows the spinner; the
                // canplaythrough or error event reverses both.
                if (State.Stopped == playbackState) {
                    if (null != thumbnailView) {
                        thumbnailView.setClickable(false);
                    }
                    if (null != progressBar) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                // Start playback
                castController.play();
            }
        } else {
            // A different item begins as Stopped, since the old item's state does not apply to it.
            playbackState = State.Stopped;
            currentItem = item;
            notifyPlaybackChanged();
            // Start playing
            castController.castItem(item);
        }
    }

    public final boolean isConnected() {
        return castController.isConnected();
    }

    public final boolean isCasting() {
        return castController.isCasting();
    }

    public final void addListener(CastControllerListener castListener) {
        castController.addListener(castListener);
    }

    public final void removeListener(CastControllerListener castListener) {
        castController.removeListener(castListener);
    }

    /** Lets the controller know playback of the current item first started on the device. */
    public final void handleInitialPlayback() {
        castController.onInitialPlayback();
    }

    public final boolean isMovieItem() {
        return currentItem instanceof MovieDescriptionItem;
    }

    public final boolean isSupported(final int type) {
        return castController.isSupported(type);
    }

    /**
     * Unbinds the music service and lets it listen to cast events again.
     */
    public final void disconnect() {
        castController.removeListener(this);
        unbindMusicService();
        // mBoundService is still set here, because Android calls onServiceDisconnected only when a
        // connection is lost, not on unbindService, so the service can be told to register its
        // cast listener again.
        if( null != mBoundService){
            mBoundService.registerCastListener();
        }
    }

    public final void clearListener() {
        listener = null;
    }

    public final void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public final void setViews(ImageView thumbnail, ProgressBar progressBar) {
        this.thumbnailView = thumbnail;
        this.progressBar = progressBar;
    }

    public void clearViews() {
        thumbnailView = null;
        progressBar = null;
    }

    public final void notifyPlaybackChanged() {
        // Music stops only when a service is bound and the controller is connected; otherwise the
        // call does nothing.
        if( null != mBoundService && castController.isConnected()){
            mBoundService.stopMusic();
        }
    }

    @Override
    public final void onMediaEvent(final MediaEvent pMediaEvent, Device pDevice) {
        // notify listener for playback transitions so view can be updated
        logger.d("CastGalleryManager", pMediaEvent.getEvent());
        // The listener sees the event before playbackState and the views change below.
        if (this.listener != null) {
            this.listener.onMediaEvent(pMediaEvent);
        }
        // Event names not listed here leave the state unchanged.
        switch (pMediaEvent.getEvent()) {
            case "play":
				playbackState = State.Playing;
                if (thumbnailView != null) {
                    thumbnailView.setImageResource(R.drawable.asset_button_fab_pause);
                }
                break;
            case "playing":
                // On Tizen devices the first playing event of an item triggers one extra play
                // call; clearing initialPlayback stops later playing events from repeating it.
                if (Device.Type.TIZEN == pDevice.getType()) {
                    if (currentItem.initialPlayback) {
                        currentItem.initialPlayback = false;
                        castController.play();
                    }
                }
                break;
            // Loading finished: undoes the disabled button and spinner set when playItem started
            // from Stopped.
            case "canplaythrough":
                if (thumbnailView != null) {
                    thumbnailView.setClickable(true);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
            case "error":
                if (thumbnailView != null) {
                    thumbnailView.setClickable(true);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                break;
            case "pause":
				playbackState = State.Paused;
                if (thumbnailView != null) {
                    thumbnailView.setImageResource(R.drawable.asset_thumbnail_play_video);
                }
                break;
            case "ended":
				playbackState = State.Stopped;
                if (thumbnailView != null) {
                    thumbnailView.setImageResource(R.drawable.asset_thumbnail_play_video);
                }
                break;

        }
    }

    @Override
    public void onError(final MediaError error) {
        /* ignored */
    }

    public final void togglePaused() {
        paused = !paused;
    }

	/**
	 * Unbinds the music service if it is bound.
	 */
    public final void unbindMusicService() {
        if (mBindCount > 0) {
            appContext.unbindService(this);
            mBindCount--;
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // Once bound, the music service stops listening to cast events so this manager handles
        // them.
        mBoundService = ((MusicService.ServiceBinder) service).getService();
        if( null != mBoundService){
            mBoundService.unregisterCastListener();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        if( null != mBoundService ){
            mBoundService = null;
        }
        // The binding counts as gone, so a later unbindMusicService does nothing until a new bind
        // succeeds.
        mBindCount=0;
    }

    @Override
    public final void onTVStatusChanged(final TVStatus tvStatus) {
    }
    @Override
    public final void onAppConnectionStatusChanged(final AppStatus appConnectionStatus) {
        // On reconnecting, the current item is cast again after stopping local music.
        if (AppStatus.APP_CONNECTED == appConnectionStatus) {
            //
            // Make sure the current item is playing
            //
            if (currentItem != null ) {
                notifyPlaybackChanged();
                castController.castItem(currentItem);
            }
        } else if (AppStatus.APP_DISCONNECTED == appConnectionStatus) {
            // playbackState resets only when a button view is attached; the view gets the play
            // icon and is then dropped, so later events leave it alone until setViews is called.
            if (null != thumbnailView) {
                playbackState = State.Stopped;
                if ( null != thumbnailView ) {
                    thumbnailView.setImageResource(R.drawable.asset_button_fab_play);
                }
                thumbnailView = null;
            }
            if (null != progressBar) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
