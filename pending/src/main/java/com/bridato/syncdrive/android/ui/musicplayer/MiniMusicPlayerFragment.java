/*
 * A compact music-player panel that slides in or out and switches the music service's notification
 * on or off. It decides this from an int preference stored under the key "MiniMusicPlayerFragment"
 * (read with default 0) and from the screen orientation. Preference changes arrive through the
 * SharedPreferences listener, which is registered in onAttach and removed in onDestroy.
 * animateVisibility does every show and hide and records the orientation each time it runs.
 * onResume compares the current orientation with that recorded value to decide whether to animate.
 * Cast loading states hide or show the panel through runnables posted to the handler.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.minonia.android.features.music.MusicPlayerListener;
import com.minonia.android.features.music.PlayNowStore;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;

public class MiniMusicPlayerFragment extends com.minonia.android.features.music.MusicPlayerFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreate and after each animateVisibility call that finds a view; onResume animates
     * only when the current orientation differs from this value.
     */
    protected int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    PreferenceStore preferencesStore;

    /**
     * Resolved again on each onResume, so the emptiness check always sees the current play-now
     * list.
     */
    javax.inject.Provider<PlayNowStore> playNowListProvider;

    /**
     * Loaded lazily on the first animateVisibility call that has a view, then reused for every
     * later show.
     */
    private Animation slideUpAnimation;

    /**
     * Loaded lazily together with slideUpAnimation; it is the only animation that gets an
     * animation listener.
     */
    private Animation slideDownAnimation;

    com.minonia.mockable.android.content.IntentFactory intentFactory;

    com.bridato.syncdrive.android.ui.cast.CastController castController;

    @Override
    public final void onStateChanged(MusicPlayerListener.State state) {
        // Cast-driven visibility is queued before the superclass handles the same state.
        updateCastState(state);
        super.onStateChanged(state);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.mini_music_player;
    }

    @Override
    protected final int getAlbumArtSize() {
        return getResources().getDimensionPixelSize(R.dimen.mini_music_player_album_art_size);
    }

    /**
     * When the preference is not 2, the notification is always enabled. When it is 2, the
     * notification is disabled only in portrait, and in landscape it is left as it was. Nothing
     * happens while no service is bound.
     */
    protected final void updateNotification() {
        if (musicService != null) {
            // 2 = mini player shown
            if (2 != preferencesStore.getIntOrDefault(0, "MiniMusicPlayerFragment")) {
                musicService.setNotificationEnabled(true);
            } else if (!isInLandscapeOrientation2()) {
                musicService.setNotificationEnabled(false);
            }
        }
    }

    protected final void resetViews() {
        // nothing to do here
    }

    /**
     * Example: preference 0 or 2 in portrait disables the notification. Preference 1, or any value
     * in landscape, leaves it untouched.
     */
    public final void hideNotificationForMiniPlayer() {
        // 1 = full player shown
        if (!isInLandscapeOrientation2()
                && 1 != preferencesStore.getIntOrDefault(0, "MiniMusicPlayerFragment")) {
            if (musicService != null) {
                musicService.setNotificationEnabled(false);
            }
        }
    }

    /**
     * In landscape the panel always hides and the notification is enabled; forceAnimation only
     * affects this hide. In portrait the panel shows with animation and the notification is
     * disabled only when the preference is 2; otherwise nothing changes.
     */
    protected final void updateForOrientation(boolean forceAnimation) {
        if (isInLandscapeOrientation2()) {
            animateVisibility(View.GONE, forceAnimation);

                if (musicService != null) {
                    musicService.setNotificationEnabled(true);
                }

        } else {
            if (2 == preferencesStore
                    .getIntOrDefault(0, "MiniMusicPlayerFragment")) {
                animateVisibility(View.VISIBLE, true);

                if (musicService != null) {
                    musicService.setNotificationEnabled(false);
                }
            }
        }
    }

    /**
     * Returns 0 (ORIENTATION_UNDEFINED) when getResources throws IllegalStateException, for
     * example while the fragment is detached.
     */
    protected final int getOrientation2() {
        int orientation = 0;

        try {
            orientation = getResources().getConfiguration().orientation;
        } catch (final IllegalStateException e1) {
            mLog.e("MiniMusicPlayerFragment", "getOrientation()", e1);
        }

        return orientation;
    }

    /**
     * Falls back to false when resources are unavailable, so callers then follow their portrait
     * branch.
     */
    protected final boolean isInLandscapeOrientation2() {
        boolean result = false;
        try {
            result = Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
        } catch (final IllegalStateException e1) {
            mLog.e("MiniMusicPlayerFragment", "isInLandscapeOrientation()", e1);
        }

        return result;
    }

    /**
     * Only the two cast-load states have an effect, and only while a castController is injected.
     * Every other state is ignored.
     */
    final void updateCastState(final MusicPlayerListener.State state) {
        if (MusicPlayerListener.State.CastLoadStart == state) {
            if (castController != null) {
                handler.post(new CastVisibilityRunnable(this, View.GONE));
            }
        } else if (MusicPlayerListener.State.CastLoadComplete == state) {
            if (castController != null) {
                handler.post(new CastVisibilityRunnable(this, View.VISIBLE));
            }
        }
    }

    /**
     * Does nothing without a view. The visibility value is also handed to a runnable on the UI
     * thread. On a show, the slide-up starts only if the view is not already visible, so a visible
     * panel does not replay it. Any hide request with animate set starts the slide-down.
     */
    public final void animateVisibility(final int visibility, final boolean animate) {
        if (getView() != null) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new VisibilityChangeRunnable(this, visibility));
            }

            final View view = getView();
            if (slideUpAnimation == null) {
                slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            }
            if (slideDownAnimation == null) {
                slideDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                slideDownAnimation.setAnimationListener(new SlideDownAnimationListener(this));
            }

            if (animate) {
                if (visibility == View.VISIBLE) {
                    if (view.getVisibility() != View.VISIBLE) {
                        view.startAnimation(slideUpAnimation);
                    }

                    view.setVisibility(View.VISIBLE);
                } else {
                    view.startAnimation(slideDownAnimation);
                }
            } else {
                view.setVisibility(visibility);
            }

            // Kept for onResume's orientation-change check.
            lastOrientation = getOrientation2();
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Must stay paired with the unregister in onDestroy so the listener does not outlive the
        // fragment.
        preferencesStore.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onClick(final View view) {
        // The switcher hides the panel and stores 1. If the service shows an active notification
        // with id 100, playback continues; otherwise casting is reset and the music stops.
        if (view.getId() == R.id.view_switcher) {
            animateVisibility(View.GONE, true);
            preferencesStore.putInt(1, "MiniMusicPlayerFragment");

                if (musicService != null) {
                    musicService.setNotificationEnabled(true);
                    if (musicService.currentNotification != null && musicService.notificationHelper.isNotificationActive(100)) {
                        return;
                    }
                    musicService.castManager.reset();
                    musicService.stopMusic();
                }

        } else if (view.getId() == R.id.song_text_block) {
            final Activity activity = getActivity();
            if (activity != null) {
                // Tapping the song text opens the full player screen.
                final Intent playNowActivityIntent = new Intent(activity, PlayNowActivity.class);
                // Without a bound service the item is treated as not private.
                playNowActivityIntent.putExtra("private_folder", musicService != null && musicService.isPrivateItem());
                activity.startActivity(playNowActivityIntent);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes always re-evaluate the panel with animation.
        updateForOrientation(true);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastOrientation = getOrientation2();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        preferencesStore.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        // Three cases: the preference is not 2, so hide without animation; the play-now list is
        // empty, so reset the preference to 0 and hide; otherwise apply orientation rules. The
        // cast state is then synced from the service before super.onResume runs.
        if (2
                != preferencesStore.getIntOrDefault(0, "MiniMusicPlayerFragment")) {
            animateVisibility(View.GONE, false);
        } else if (playNowListProvider.get().isEmpty()) {
            mLog.d("MiniMusicPlayerFragment",
                    "onResume: Hiding fragment, as play now list is empty");
            preferencesStore.putInt(0, "MiniMusicPlayerFragment");
            animateVisibility(View.GONE, false);
        } else {
            // Example: portrait recorded before pause and landscape now gives true, so the hide is
            // animated.
            updateForOrientation(
                    lastOrientation != getOrientation2());
        }

        if (musicService != null) {
            updateCastState(musicService.getCastState());
        }
        super.onResume();
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Changes to other keys are ignored. Any value other than 2 hides the panel with
        // animation.
        if ("MiniMusicPlayerFragment".equals(key)) {
            if (2 == preferencesStore
                    .getIntOrDefault(0, "MiniMusicPlayerFragment")) {
                // Show the fragment only when in portrait.
                updateForOrientation(true);
            } else {
                animateVisibility(View.INVISIBLE, true);
            }
        }
    }
}
