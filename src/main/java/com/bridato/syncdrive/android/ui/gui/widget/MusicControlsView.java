package com.bridato.syncdrive.android.ui.gui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.att.personalcloud.R;
import com.minonia.android.features.music.MusicPlayerListener;
import com.minonia.android.features.music.MusicService;
import com.minonia.android.features.music.PlayNowDescriptionItem;

@SuppressLint("InflateParams")
public class MusicControlsView extends FrameLayout implements View.OnClickListener, MusicPlayerListener{
    private final Handler handler = new Handler();
    private Context context;
    protected ImageButton playButton;
    protected RepeatingImageButton prevButton;
    protected RepeatingImageButton nextButton;
    protected ImageButton shuffleButton;
    protected ImageButton loopButton;

    /**
     * is the reference to the music service, if there is no service we cannot control the player
     */
    protected MusicService musicService;
    protected boolean autoPlay = true;
    /**
     * Last values from onTrackInfoUpdated, in the units passed to seekTo.
     */
    private int duration, position;
    private long lastSeekStep;

    public MusicControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.music_controls, null);

        // Index 0 is the loop flag and index 1 is the shuffle flag. A disabled control is hidden
        // rather than wired.
        TypedArray a = context.obtainStyledAttributes(attrs, com.bridato.syncdrive.android.ui.Styleables.MusicControlsView);

        //try to initialize all the buttons and widgets
        playButton = (ImageButton)v.findViewById(R.id.play_button);
        playButton.setOnClickListener(this);

        shuffleButton = (ImageButton)v.findViewById(R.id.shuffle_button);
        if(a.getBoolean(1, true)){
            shuffleButton.setOnClickListener(this);
            updateShuffleIcon();
        }else{
            shuffleButton.setVisibility(GONE);
        }

        loopButton = (ImageButton)v.findViewById(R.id.loop_button);
        if(a.getBoolean(0, true)){
            loopButton.setOnClickListener(this);
            updateLoopIcon();
        }else{
            loopButton.setVisibility(GONE);
        }
        // Recycled once both flags are read; the array must not be used afterwards.
        a.recycle();

        prevButton = (RepeatingImageButton)v.findViewById(R.id.prev_button);
        prevButton.setOnClickListener(this);
        prevButton.setControls(this);
        nextButton = (RepeatingImageButton)v.findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
        nextButton.setControls(this);

        // add layout
        addView(v);
    }

    @Override
    public final void onItemProgress(PlayNowDescriptionItem newTrackInfo, int position, int duration) {
        this.duration = duration;
        this.position = position;
    }

    /**
     * This method is called while repeatedly pressing the prev/next button. Increase the repeat count to get a absolut
     * larger time step
     *
     * @param button the pressed prev or next button
     * @param repeatCount how long the button has been held
     * @param step 0 when the press ended, negative to force the seek
     */
    public final void seekOnRepeat(RepeatingImageButton button, long repeatCount, int step){
        // Seek steps grow with hold time. Below 5000 the step is repeatCount * 10, e.g. 1000 gives
        // 10000. From 5000 it is 50000 plus 40 per unit, e.g. 6000 gives 90000; both rules give
        // 50000 at 5000.
        if(null == musicService) return;
        // A step of 0 resets the throttle for the next press.
        if(0 == step) lastSeekStep = 0;
        else{
            if(R.id.prev_button == button.getId()){
                long seekStep = 5000L <= repeatCount ?
                        (repeatCount - 5000L) * 40L + 50000L : repeatCount * 10L;

                long newPos = position - seekStep;
                // do not play to fast, do not seek back before the start
                if(0L > newPos) newPos = 0;
                // Seeks happen only when the step has grown by more than 250 since the last seek,
                // unless step is negative. Position is not updated here, so every step is relative
                // to the last reported position.
                if(250L < (seekStep - lastSeekStep) || 0 > step) {
                    musicService.seekTo((int) newPos);
                    lastSeekStep = seekStep;
                }
            }else if(R.id.next_button == button.getId()){
                long seekStep = 5000L <= repeatCount ?
                        (repeatCount - 5000L) * 40L + 50000L : repeatCount * 10L;
                long newPos = position + seekStep;
                // do not play to fast, do not seek beyond the end
                if(newPos > duration) newPos = duration;
                if(250L < (seekStep - lastSeekStep) || 0 > step) {
                    musicService.seekTo((int) newPos);
                    lastSeekStep = seekStep;
                }
            }
        }
    }

    /**
     * set the music service to provide the player control functionality.
     * Unregisters from the previous service and refreshes the icons.
     *
     * @param musicService the MusicService, if null the controls are actually disabled
     */
    public final void setMusicService(MusicService musicService) {

        // Unregisters first so the view is never a listener of two services at once.
        if(this.musicService != null){
            this.musicService.removeMusicPlayerListener(this);
        }

        this.musicService = musicService;
        if(this.musicService != null){
            // Icons are refreshed right away because no state event may arrive for the current
            // state.
            this.musicService.addMusicPlayerListener(this);

            updatePlayIcon();
            updateShuffleIcon();
            updateLoopIcon();
        }
    }

    /**
     * Flag passed to the service when the prev, play or next button is clicked.
     *
     * @param autoPlay the flag to pass
     */
    public final void setAutoPlay(boolean autoPlay){
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onItemChanged(PlayNowDescriptionItem oldTrackInfo) {
        // not supported at the moment
    }

    /**
     * enables or disables the shuffle, loop, next and prev buttons; the play button is always enabled
     */
    public final void setButtonsEnabled(boolean shuffle, boolean loop, boolean next, boolean prev){
    	shuffleButton.setEnabled(shuffle);
    	loopButton.setEnabled(loop);
    	nextButton.setEnabled(next);
        prevButton.setEnabled(prev);
        playButton.setEnabled(true);
    }

    /**
     * enable shuffle and loop button
     */
    public final void enableShuffleAndLoop(){
    	if(null != shuffleButton){
    		shuffleButton.setEnabled(true);
    	}
    	if(null != loopButton){
    		loopButton.setEnabled(true);
    	}
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the listener removed in onDetachedFromWindow.
        setMusicService(musicService);
    }

    @Override
    public final void onClick(View v) {
        if(null == musicService) return;

        int id = v.getId();
        Resources res = context.getResources();
        if(R.id.prev_button == id){
            // In private-folder playback, prev and next work only if the resource flag allows it.
            if(!musicService.isPrivateItem()
                    || res.getBoolean(R.bool.private_folder_music_view_prev_next_button)){
                musicService.rewind(autoPlay);
            }
        }else if(R.id.play_button == id){
            musicService.togglePlayback(autoPlay);
        }else if(R.id.next_button == id){
            if(!musicService.isPrivateItem()
                    || res.getBoolean(R.bool.private_folder_music_view_prev_next_button)){
                musicService.skipToNext(autoPlay);
            }
        }else if(R.id.shuffle_button == id){
            musicService.toggleShuffle();
        }else if(R.id.loop_button == id){
            musicService.toggleLoop();
        }
    }

    @Override
    public final void onStateChanged(final State event) {
        // Events may come from a non-UI thread, so icon updates are posted to the handler's
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(State.ShuffleStatusChanged == event){
                    updateShuffleIcon();
                }else if(State.LoopStatusChanged == event){
                    updateLoopIcon();
                }else{
                    updatePlayIcon();
                }
            }
        });
    }

    /**
     * Update Icon of repeat button
     */
    protected final void updateLoopIcon(){
        if(null != loopButton && null != musicService){
            if(musicService.isLoopEnabled()){
                loopButton.setImageResource(R.drawable.asset_action_music_repeat);
            }else{
                loopButton.setImageResource(R.drawable.asset_action_music_repeat_disabled);
            }
        }
    }


    /**
     * Update the Icon of the Play/Pause button
     */
    protected final void updatePlayIcon() {
        if(null == playButton || null == musicService) return;
        Resources res = context.getResources();

        // Preparing counts as playing, so the button already offers pause.
        if(State.Preparing == musicService.getPlaybackState()
                || State.Playing == musicService.getPlaybackState()){
            playButton.setImageResource(R.drawable.asset_action_pause);
            if(null != res){
                playButton.setContentDescription(res
                        .getString(R.string.music_player_pause_button_desc));
            }
        }else{
            playButton.setImageResource(R.drawable.asset_music_playing);
            if(null != res){
                playButton.setContentDescription(res
                        .getString(R.string.music_player_play_button_desc));
            }
        }

    }

    /**
     * Update Icon of shuffle button
     */
    protected final void updateShuffleIcon(){
        if(null != shuffleButton && null != musicService){
            if(musicService.isShuffleEnabled()){
                shuffleButton.setImageResource(R.drawable.asset_action_music_shuffle);
            }else{
                shuffleButton.setImageResource(R.drawable.asset_action_music_shuffle_disabled);
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(null != musicService){
            musicService.removeMusicPlayerListener(this);
        }
    }
}
