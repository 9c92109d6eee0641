/*
 * Plays a video from a configured URL with media controls and finishes when it completes. On
 * resume it starts and binds MusicService once. Any playing music is paused when both the video is
 * prepared and the service is connected, whichever happens second. isVideoPlaying and
 * mMusicService are the state shared between onPrepared and the connection callbacks; onDestroy
 * unbinds and drops them.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.minonia.android.features.music.MusicPlayerListener;
import com.minonia.android.features.music.MusicService;
import com.minonia.mockable.android.media.MediaWrapper;
import com.minonia.mockable.android.net.NetWrapper;

/**
 * Plays the story demo video.
*/
public class StoryDemoActivity extends AbstractActivity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    MusicService mMusicService;

    private MusicServiceConnection mServiceConnection;

    public boolean isVideoPlaying;

    protected ProgressBar progressBar;

    AppConfig mApiConfigManager;

    MediaWrapper mMediaControllerFactory;

    NetWrapper mUriUtils;

    /**
     * Holds its activity in a public field that onResume sets right after construction and before
     * binding.
     */
    public static final class MusicServiceConnection implements ServiceConnection {

        public StoryDemoActivity activity;

        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            activity.log.info("demoActivity", "MusicService Connected");
            activity.mMusicService = ((MusicService.ServiceBinder) service).getService();
            // Covers a video that was prepared before the service connected.
            if (activity.isVideoPlaying) {
                activity.pauseMusicService();
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName className) {
            activity.log.info("demoActivity", "MusicService Disconnected");
            activity.mMusicService = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        superOnCreate(savedInstanceState);
        setContentView(R.layout.story_demo_video_play);
    }

    @Override
    protected void onResume() {
        superOnResumeStoryDemoActivity();
        // Runs on every resume, so the video reloads and the progress bar shows until onPrepared.
        playVideo();
        // The guard keeps later resumes from binding again; only onDestroy clears the connection.
        if (mServiceConnection == null) {
            Context context = getApplicationContext();
            context.startService(new Intent(context, MusicService.class));
            Intent intent = new Intent(context, MusicService.class);
            mServiceConnection = new MusicServiceConnection();
            mServiceConnection.activity = this;
            context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }

    }

    @Override
    protected void onDestroy() {
        if (mServiceConnection != null) {
            // Unbinds through the application context, the same context used to bind.
            getApplicationContext().unbindService(mServiceConnection);
            mServiceConnection = null;
            mMusicService = null;
        }
        super.onDestroy();
    }

    private void playVideo() {
        VideoView videoView = (VideoView) findViewById(R.id.myvideoview);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(mApiConfigManager.getSavedStoriesVideoUrl2());
        videoView.start();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.finish();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        isVideoPlaying = true;
        // If the service is not connected yet, onServiceConnected pauses it later.
        pauseMusicService();
    }

    public void pauseMusicService() {
        // Does nothing without a service or unless playback is in the Playing state.
        if (mMusicService != null && MusicPlayerListener.State.Playing == mMusicService.getPlaybackState()) {
            log.info("demoActivity", "MusicService Paused");
            mMusicService.pausePlayback();
        }
    }

    void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void superOnResumeStoryDemoActivity() {
        super.onResume();
    }
}
