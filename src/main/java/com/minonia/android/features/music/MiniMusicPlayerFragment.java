/*
 * Decides whether the mini player view is shown from three inputs: an int mode stored in
 * preferences under this class's simple name, the screen orientation, and whether the play-now
 * list is empty. In portrait with mode 2, updatePlayerVisibility shows the view and switches the
 * service's notification off. In landscape it hides the view and switches the notification on. The
 * fragment listens to shared-preference changes from onAttach until onDestroy, so a change to the
 * mode key in those preferences updates the view. Every visibility change goes through
 * setPlayerVisibility, which also records the orientation that onResume compares against.
 */
package com.minonia.android.features.music;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;
import com.minonia.mockable.android.content.IntentFactory;

public class MiniMusicPlayerFragment extends MusicPlayerFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Orientation when the fragment was created or visibility was last set; onResume animates only
     * if the current orientation differs.
     */
    protected int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    PreferencesApi preferences;

    IntentFactory intentFactory;

    /**
     * Raw provider; onResume casts its value to PlayNowStore.
     */
    dagger.internal.Provider playNowListProvider;

    /**
     * Loaded once, on the first setPlayerVisibility call that finds a view, and reused afterwards.
     */
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;

    protected void updatePlayerState() {
        // Without a service nothing changes; mode 2 in landscape also leaves the notification
        // setting untouched.
        if (musicService != null) {
            // stored player state: 2 = mini-player shown, 1 = hidden by the user
            int playerMode = preferences.getIntOrDefault(0, MiniMusicPlayerFragment.class.getSimpleName());
            if (2 == playerMode) {
                if (!isInLandscapeOrientation()) {
                    musicService.setNotificationEnabled(false);
                }
            } else {
                musicService.setNotificationEnabled(true);
            }
        }
    }

    @Override
    public void showPlayer() {
        // Refused in landscape and when the user hid the player (mode 1); modes 0 and 2 in
        // portrait both reach super.showPlayer.
        if (!isInLandscapeOrientation() && 1 != preferences.getIntOrDefault(0, MiniMusicPlayerFragment.class.getSimpleName())) {
            super.showPlayer();
        }
    }

    protected void onHidePlayer() {
        // do nothing here, just don't call super
    }

    @Override
    protected int getAlbumArtSize() {
        return getResources().getDimensionPixelSize(R.dimen.mini_music_player_album_art_size);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mini_music_player;
    }

    /**
     * In portrait, a mode other than 2 changes nothing, and mode 2 always shows with animation
     * whatever animate says; the slide-up only plays when the view was not already visible.
     */
    protected void updatePlayerVisibility(boolean animate) {
        if (isInLandscapeOrientation()) {
            // hide mini-player in landscape
            setPlayerVisibility(View.GONE, animate);
            if (musicService != null) {
                musicService.setNotificationEnabled(true);
            }
        } else {
            int playerMode = preferences.getIntOrDefault(0, MiniMusicPlayerFragment.class.getSimpleName());
            if (2 == playerMode) {
                // If mini player is displayed before the screen orientation changed, make it visible
                // when it changes back to portrait
                setPlayerVisibility(View.VISIBLE, true);
                if (musicService != null) {
                    musicService.setNotificationEnabled(false);
                }
            }
        }
    }

    protected int getOrientation() {
        int orientation = Configuration.ORIENTATION_UNDEFINED;
        // getResources throws IllegalStateException while the fragment is not attached; the error
        // is logged and ORIENTATION_UNDEFINED returned.
        try {
            orientation = getResources().getConfiguration().orientation;
        } catch (IllegalStateException e) {
            mLog.error(MiniMusicPlayerFragment.class
                            .getSimpleName(),
                    "getOrientation()", e);
        }
        return orientation;
    }

    protected boolean isInLandscapeOrientation() {
        // Same guard as getOrientation: a detached fragment counts as not in landscape.
        boolean landscape = false;
        try {
            landscape =
                    Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
        } catch (IllegalStateException e) {
            mLog.error(MiniMusicPlayerFragment.class
                            .getSimpleName(),
                    "isInLandscapeOrientation()", e);
        }
        return landscape;
    }

    public void setPlayerVisibility(final int visibility, final boolean animate) {
        if (getView() != null) {
            if (getActivity() != null) {
                // The song text visibility is updated on the UI thread, and only while an activity
                // is attached.
                getActivity().runOnUiThread(new SetSongTextVisibilityTask(this, visibility));
            }
            final View view = getView();

            if (slideUpAnimation == null) {
                slideUpAnimation =
                        AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            }
            if (slideDownAnimation == null) {
                slideDownAnimation =
                        AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                slideDownAnimation
                        .setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(final Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(final Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(final Animation animation) {
                                // The listener is set once, so it hides the current view, not
                                // the one present when the animation was first loaded.
                                final View currentView = getView();
                                if (currentView != null) {
                                    currentView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
            // An animated hide always ends GONE, because the slide-down listener sets GONE at the
            // end. For example, onSharedPreferenceChanged requests INVISIBLE with animation, and
            // the view still finishes GONE.
            if (animate) {
                if (View.VISIBLE == visibility) {
                    if (view.getVisibility() != View.VISIBLE) {
                        view.startAnimation(slideUpAnimation);
                    }
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.startAnimation(slideDownAnimation);
                }
            } else {
                // Without animation the requested visibility is applied exactly, INVISIBLE
                // included.
                view.setVisibility(visibility);
            }
            lastOrientation = getOrientation();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        preferences.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.view_switcher) {
            // hide mini-player
            setPlayerVisibility(View.GONE, true);
            // Storing 1 makes showPlayer refuse until the mode is written again.
            preferences.putInt(1, MiniMusicPlayerFragment.class.getSimpleName());
            if (musicService != null) {
                musicService.setNotificationEnabled(true);
                // With message 100 pending on the service handler, the service is asked to stop
                // itself once the player is hidden.
                if (musicService.handler.hasMessages(100)) {
                    musicService.stopSelfIfReady(true);
                }
            }
        } else if (view.getId() == R.id.song_text_block) {
            final Activity activity = getActivity();
            if (activity != null) {
                final Intent playNowIntent = new Intent(activity, PlayNowActivity.class);
                // Without a service the flag is false.
                playNowIntent.putExtra("private_folder", musicService != null && musicService.isPrivateItem());
                activity.startActivity(playNowIntent);
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation re-evaluates visibility with animation; turning to landscape slides the view
        // out.
        updatePlayerVisibility(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastOrientation = getOrientation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        preferences.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        // determine visibility before resuming
        int playerMode = preferences.getIntOrDefault(0, MiniMusicPlayerFragment.class.getSimpleName());
        if (2 == playerMode) {
            // Mode 2 with an empty play-now list is reset to 0 and hidden at once, so an empty
            // mini player does not come back.
            if (((PlayNowStore) playNowListProvider.get()).isEmpty()) {
                mLog.debug(MiniMusicPlayerFragment.class.getSimpleName(),
                        "onResume: Hiding fragment, as play now list is empty");
                preferences.putInt(0, MiniMusicPlayerFragment.class.getSimpleName());
                setPlayerVisibility(View.GONE, false);
            } else {
                // Example: paused in portrait and resumed in landscape, lastOrientation differs
                // from getOrientation, so the change is animated; in the same orientation it is
                // applied without animation.
                updatePlayerVisibility(lastOrientation != getOrientation());
            }
        } else {
            // Modes 0 and 1 start hidden, without animation.
            setPlayerVisibility(View.GONE, false);
        }
        // now call super
        super.onResume();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            @Nullable String key) {
        // Only this class's key matters; a null key, allowed by the annotation, never matches.
        if (MiniMusicPlayerFragment.class.getSimpleName().equals(key)) {
            // Mode 2 re-runs the orientation-aware show; any other value hides the view with
            // animation.
            if (2 == preferences.getIntOrDefault(0, MiniMusicPlayerFragment.class.getSimpleName())) {
                updatePlayerVisibility(true);
            } else {
                setPlayerVisibility(View.INVISIBLE, true);
            }
        }
    }

}
