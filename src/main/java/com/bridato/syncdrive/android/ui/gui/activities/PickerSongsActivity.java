/*
 * Lets callers open the songs list as a picker for songs or playlists, and handles the picker's
 * title, back key and activity results. Each static helper builds an intent to this class with
 * is_picker set, adapter SONG or PLAYLISTS and view mode 0, then starts it for a result. The
 * playlist helpers share one intent builder and can start from an activity or a fragment. onCreate
 * takes the title from the "name" extra and sets a cancelled default result. Activity results are
 * forwarded to mFragment for some request codes, and one code closes the screen.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.att.personalcloud.R;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.mockable.android.content.IntentFactory;

public class PickerSongsActivity extends SongsActivity {
    AppFeedbackManager appFeedbackManager;


    /**
     * Song picker started with request code 9. Unlike the grid pickers, it sets no options menu
     * extra.
     */
    public static void showSongsPicker(Activity activity, String title, boolean isPickerForSharing) {
        Intent pickerIntent = new Intent(activity, PickerSongsActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("is_picker_for_sharing", isPickerForSharing);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "SONG");
        pickerIntent.putExtra("adapter_view_mode", (byte) 0);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        activity.startActivityForResult(pickerIntent, 9);
    }

    /**
     * Convenience overload that always opens a non-sharing picker.
     */
    public static void showSongsPicker(Activity activity, String title) {
        showSongsPicker(activity, title, false);
    }

    public static void showSongsPlaylistsPicker(IntentFactory intentFactory, Activity activity, String title) {
        Intent pickerIntent = getSongsPlaylistPickerIntent(intentFactory, activity, title);
        activity.startActivityForResult(pickerIntent, 5);
    }

    /**
     * Starting from the fragment sends the result to that fragment's onActivityResult rather than
     * the activity's.
     */
    public static void showSongsPlaylistsPicker(IntentFactory intentFactory, Activity activity, Fragment fragment, String title) {
        Intent pickerIntent = getSongsPlaylistPickerIntent(intentFactory, activity, title);
        fragment.startActivityForResult(pickerIntent, 5);
    }

    @NonNull
    private static Intent getSongsPlaylistPickerIntent(IntentFactory intentFactory, Activity activity, String title) {
        Intent pickerIntent = new Intent(activity, PickerSongsActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "PLAYLISTS");
        pickerIntent.putExtra("adapter_view_mode", (byte) 0);
        // collection_name carries the title here, while the other helpers pass an empty string.
        pickerIntent.putExtra("collection_name", title);
        pickerIntent.putExtra("show_header_view", false);
        pickerIntent.putExtra("options_menu_res_id", R.menu.playlists_list_options_menu);
        return pickerIntent;
    }

    /**
     * The request code comes from the caller. No name or collection extras are set, so onCreate
     * leaves the action bar title unchanged.
     */
    public static void showMusicPickerForSlideshow(Activity activity, int requestId) {
        Intent pickerIntent = new Intent(activity, PickerSongsActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("adapter_type", "SONG");
        pickerIntent.putExtra("adapter_view_mode", (byte) 0);
        pickerIntent.putExtra("show_header_view", false);
        activity.startActivityForResult(pickerIntent, requestId);
    }

    /**
     * Same as the song picker, but with sharing off and is_from_private_folder set. Request code
     * 9.
     */
    public static void showSongsPickerForPrivateFolder(IntentFactory intentFactory, Activity activity, String title) {
        Intent pickerIntent = new Intent(activity, PickerSongsActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("is_picker_for_sharing", false);
        pickerIntent.putExtra("is_from_private_folder", true);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "SONG");
        pickerIntent.putExtra("adapter_view_mode", (byte) 0);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        activity.startActivityForResult(pickerIntent, 9);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        superOnCreatePickerSongs(savedInstanceState);
        Intent intent = getIntent();
        // The title is applied before the exited check, so it is set even when the base class has
        // exited.
        if (intent != null && intent.hasExtra("name")) {
            String intentTitle = intent.getStringExtra("name");
            if (intentTitle != null) {
                setActionBarTitle(intentTitle);
            }
        }
        if (getExited()) {
            return;
        }
        // A cancelled result is the default until a selection replaces it. It is skipped when the
        // base class has exited.
        setResult(Activity.RESULT_CANCELED, null);
    }

    void superOnCreatePickerSongs(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Both lifecycle super calls go through package-private wrappers, and the options menu is
        // rebuilt on every resume.
        superOnResumePickerSongs();
        supportInvalidateOptionsMenu();
    }

    void superOnResumePickerSongs() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is forwarded only with result code 10. Codes 4, 12 and 14 record points and then
        // forward, only when mFragment is set. Only code 21 closes the picker. Code 22 is not
        // handled here.
        if (2 == requestCode) {
            if (resultCode == 10) {
                if (mFragment != null) {
                    mFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if ((4 == requestCode) || (12 == requestCode) || (14 == requestCode)) {
            if (mFragment != null) {
                appFeedbackManager.onPointsEarned(requestCode);
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (21 == requestCode) {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // No action check is made, so consumeBackKey runs for both the down and the up event of
        // one press before normal dispatch.
        if (event != null && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (mFragment != null) {
                mFragment.consumeBackKey();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
