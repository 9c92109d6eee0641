/*
 * Lets callers open the grid as a picker for pictures, videos, gallery items or gallery albums,
 * and handles the picker's action bar, home button, back key and activity results. Each static
 * helper builds an intent to this class with is_picker set and the same set of extra keys. The
 * helpers differ in adapter_type, view-mode byte, flags and request code, then start the activity
 * for a result, hand the intent to a launcher, or return it. Of those extras, onCreate reads only
 * is_picker. It sets a cancelled result first, so leaving without a selection reports
 * RESULT_CANCELED.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.att.personalcloud.R;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.mockable.android.content.IntentFactory;

public class PickerGridActivity extends GridActivity {
    AppFeedbackManager appFeedbackManager;

    /**
     * Picture picker: adapter PICTURE, view mode 1, request code 7. The title travels in the
     * "name" extra.
     */
    public static void showPicturesPicker(Activity activity, String title, boolean isPickerForSharing) {
        Intent pickerIntent = new Intent(activity, PickerGridActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("is_picker_for_sharing", isPickerForSharing);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "PICTURE");
        // The byte cast stores a byte extra. An int extra would not be found by a byte read of the
        // same key.
        pickerIntent.putExtra("adapter_view_mode", (byte) 1);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        pickerIntent.putExtra("options_menu_res_id", R.menu.pictures_options_menu);
        activity.startActivityForResult(pickerIntent, 7);
    }

    /**
     * Convenience overload that always opens a non-sharing picker.
     */
    public static void showPicturesPicker(Activity activity, String title) {
        showPicturesPicker(activity, title, false);
    }

    /**
     * Same extras as the picture picker, but with adapter MOVIE and request code 6.
     */
    public static void showVideosPicker(Activity activity, String title, boolean isPickerForSharing) {
        Intent pickerIntent = new Intent(activity, PickerGridActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("is_picker_for_sharing", isPickerForSharing);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "MOVIE");
        pickerIntent.putExtra("adapter_view_mode", (byte) 1);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        pickerIntent.putExtra("options_menu_res_id", R.menu.pictures_options_menu);
        activity.startActivityForResult(pickerIntent, 6);
    }

    public static void showVideosPicker(Activity activity, String title) {
        showVideosPicker(activity, title, false);
    }

    /**
     * Gallery picker for the private folder, using view mode 2 and is_from_private_folder. It goes
     * through the given ActivityResultLauncher, so the result reaches that launcher's callback
     * instead of the caller's onActivityResult.
     */
    public static void showGalleryPickerForPrivateFolder(IntentFactory intentFactory, Activity activity, androidx.activity.result.ActivityResultLauncher<Intent> launcher, String title) {
        Intent pickerIntent = new Intent(activity, PickerGridActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("is_picker_for_sharing", false);
        pickerIntent.putExtra("is_from_private_folder", true);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "GALLERY");
        pickerIntent.putExtra("adapter_view_mode", (byte) 2);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        pickerIntent.putExtra("options_menu_res_id", R.menu.pictures_options_menu);
        launcher.launch(pickerIntent);
    }

    /**
     * Same extras as the launcher-based variant, but started with request code 7.
     */
    public static void showGalleryPickerForPrivateFolder(IntentFactory intentFactory, Activity activity, String title) {
        Intent pickerIntent = new Intent(activity, PickerGridActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("is_picker_for_sharing", false);
        pickerIntent.putExtra("is_from_private_folder", true);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "GALLERY");
        pickerIntent.putExtra("adapter_view_mode", (byte) 2);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        pickerIntent.putExtra("options_menu_res_id", R.menu.pictures_options_menu);
        activity.startActivityForResult(pickerIntent, 7);
    }

    /**
     * Gallery picker without the private-folder flag, started with request code 7.
     */
    public static void showGalleryPicker(Activity activity, String title) {
        Intent pickerIntent = new Intent(activity, PickerGridActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("is_picker_for_sharing", false);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "GALLERY");
        pickerIntent.putExtra("adapter_view_mode", (byte) 2);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        pickerIntent.putExtra("options_menu_res_id", R.menu.pictures_options_menu);
        activity.startActivityForResult(pickerIntent, 7);
    }

    /**
     * Uses the PICTURE adapter with view mode 1 and sets is_from_print_folder_empty_state. Request
     * code 7.
     */
    public static void showGalleryPickerForPrintFolder(IntentFactory intentFactory, Activity activity, String title) {
        Intent pickerIntent = new Intent(activity, PickerGridActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("is_picker_for_sharing", false);
        pickerIntent.putExtra("is_from_print_folder_empty_state", true);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "PICTURE");
        pickerIntent.putExtra("adapter_view_mode", (byte) 1);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        pickerIntent.putExtra("options_menu_res_id", R.menu.pictures_options_menu);
        activity.startActivityForResult(pickerIntent, 7);
    }

    /**
     * Builds the album picker intent without starting it, with album headers shown and the
     * favorite and print-folder flags passed through, so the caller picks how to launch it.
     */
    public static Intent getGalleryAlbumsPickerIntent(IntentFactory intentFactory, Activity activity, String title, boolean isFavorite, boolean isPrintFolder) {
        Intent pickerIntent = new Intent(activity, PickerGridActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "GALLERY_ALBUMS");
        pickerIntent.putExtra("adapter_view_mode", (byte) 2);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        pickerIntent.putExtra("show_album_headers", true);
        pickerIntent.putExtra("options_menu_res_id", R.menu.gallery_albums_options_menu);
        pickerIntent.putExtra("is_favorite", isFavorite);
        pickerIntent.putExtra("is_print_folder", isPrintFolder);
        return pickerIntent;
    }

    /**
     * Album headers are off and no favorite or print-folder extras are set, so any reader of those
     * keys gets its default. Request code 5.
     */
    public static void showGalleryAlbumsPicker(IntentFactory intentFactory, Activity activity, String title) {
        Intent pickerIntent = new Intent(activity, PickerGridActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "GALLERY_ALBUMS");
        pickerIntent.putExtra("adapter_view_mode", (byte) 2);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        pickerIntent.putExtra("show_album_headers", false);
        pickerIntent.putExtra("options_menu_res_id", R.menu.gallery_albums_options_menu);
        activity.startActivityForResult(pickerIntent, 5);
    }

    /**
     * Same extras as getGalleryAlbumsPickerIntent, but started directly with request code 25.
     */
    public static void showGalleryAlbumsPickerWithHeader(IntentFactory intentFactory, Activity activity, String title, boolean isFavorite, boolean isPrintFolder) {
        Intent pickerIntent = new Intent(activity, PickerGridActivity.class);
        pickerIntent.putExtra("is_picker", true);
        pickerIntent.putExtra("name", title);
        pickerIntent.putExtra("adapter_type", "GALLERY_ALBUMS");
        pickerIntent.putExtra("adapter_view_mode", (byte) 2);
        pickerIntent.putExtra("collection_name", "");
        pickerIntent.putExtra("show_header_view", false);
        pickerIntent.putExtra("show_album_headers", true);
        pickerIntent.putExtra("options_menu_res_id", R.menu.gallery_albums_options_menu);
        pickerIntent.putExtra("is_favorite", isFavorite);
        pickerIntent.putExtra("is_print_folder", isPrintFolder);
        activity.startActivityForResult(pickerIntent, 25);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the base class has exited, no result is set and the action bar is not configured.
        superOnCreate(savedInstanceState);
        if (getExited()) {
            return;
        }
        // Sets the default result up front. A selection made later must replace it, or the caller
        // receives RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED, null);
        // getExtras() may be null, and in that case the action bar is left as the base class set
        // it.
        if (getExtras() != null
                && getExtras().getBoolean("is_picker", false)) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.show();
                actionBar.setElevation(getResources().getDimension(R.dimen.action_bar_elevation));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the options menu on every resume.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button just finishes, returning whatever result is set at that moment.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is forwarded only with result code 10. Code 4 records points and then
        // forwards, and only when mFragment is set. Codes 21 and 22 close the picker. Any other
        // code is handled by super alone.
        if (2 == requestCode) {
            if (resultCode == 10) {
                if (mFragment != null) {
                    mFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (4 == requestCode) {
            if (mFragment != null) {
                appFeedbackManager.onPointsEarned(requestCode);
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (21 == requestCode || 22 == requestCode) {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // No action check is made, so consumeBackKey runs for both the down and the up event of
        // one press. Normal dispatch always follows.
        if (event != null && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (mFragment != null) {
                mFragment.consumeBackKey();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
