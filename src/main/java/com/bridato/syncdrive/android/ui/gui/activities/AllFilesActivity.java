/*
 * Hosts one paged data-list fragment and configures it from the launch intent, which is either a
 * search intent with values in its SearchManager.APP_DATA bundle or a plain intent with extras.
 * onCreate reads those values, builds the fragment's argument bundle, and adds a SongListFragment
 * or DataViewFragment on first creation or reattaches the restored one, then sets the action bar
 * title. Later refresh triggers (the auth stage in setUpViews, refreshViews, and onResume for
 * media-favourite types) all go through mFragment. onActivityResult passes chosen results to the
 * fragment and sets this activity's own result for its caller. mFragmentQueryHelper is read but
 * not assigned in this class, so it must be non-null before onCreate reaches it.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.SongListFragment;
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils;

public class AllFilesActivity extends AbstractLauncherActivity implements PagingActivityCallbacks {

    /**
     * Adapter type taken from the intent: "ALL" triggers setupActionBar, it is copied into the
     * fragment arguments, and mFragmentQueryHelper checks it for media-favourite behaviour.
     */
    protected String mAdapterType;

    /**
     * The single hosted fragment; it stays null when the layout has no fragment_container or when
     * no fragment is restored, so every caller checks it.
     */
    protected AbstractDataFragment<DescriptionItem> mFragment;

    FragmentQueryLogicHelper mFragmentQueryHelper;

    SearchManager mSearchManager;

    /**
     * Intent extra key read into mUseSortingModeSwitcher, which keeps its previous value (false on
     * a new instance) when the extra is absent.
     */
    private static String USE_SORTING_MODE_SWITCHER = "use_sorting_mode_switcher";

    private boolean mUseSortingModeSwitcher;

    /**
     * Does nothing without a fragment; mWaitForAuth is cleared only when a refresh was actually
     * sent.
     */
    private void refreshFragment(AbstractDataFragment.FragmentRefreshRequest refreshRequest) {
        if (mFragment != null) {
            mFragment.refresh(refreshRequest);
            mWaitForAuth = false;
        }
    }

    /**
     * An explicit itemTitle wins; otherwise a non-handset root folder shows its path and anything
     * else shows the fixed my-files title, e.g. null title with root folder "/Phone" shows
     * "/Phone".
     */
    protected void fillTitleBar(String itemTitle, String playlistItemTitle, String myFilesPath, boolean isNonHandsetRootFolder) {
        if (itemTitle == null) {
            if (isNonHandsetRootFolder) {
                setActionBarTitle(myFilesPath);
            } else {
                setActionBarTitle(R.string.screen_title_my_files);
            }
        } else {
            setActionBarTitle(itemTitle);
        }
    }

    @Override
    protected void setUpViews(final Constants.AuthResponseStage stage, final boolean isOfflineMode) {
        // Once the UI is built and auth fully passes, the existing data is refreshed; otherwise
        // offline mode triggers one conditional reload.
        if (mUIInitialised && Constants.AuthResponseStage.ALL_PASS == stage) {
            refreshFragment(AbstractDataFragment.FragmentRefreshRequest.REFRESH_EXISTING);
        } else if (isOfflineMode && !mOfflineModeRefreshed) {
            // The flag is set before refreshing, so repeated offline callbacks reload only once
            // while the flag stays true.
            mOfflineModeRefreshed = true;
            refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void freezeActivity() {
    }

    @Override
    public void unfreezeActivity() {
    }

    public ActionListener getFileActionListener() {
        return null;
    }

    @Override
    public void onDataContentChanged(final boolean success) {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Base creation runs first; if it marks the activity as exited, no layout or fragment is
        // set up.
        onSuperCreate(savedInstanceState);

        if (getExited()) {
            return;
        }

        String adapterViewName;
        setContentView(R.layout.all_files_activity);
        WindowInsetsUtils.applyInsetsById(this, R.id.main_layout);

        String collectionName = null;
        String genreName = null;
        String playlistName = null;
        String repository = null;
        boolean showHeaderView = false;
        boolean isNonHandsetRootFolder = false;

        Intent iIntent = getIntent();
        // A search intent must carry the APP_DATA bundle and a plain intent must have extras;
        // non_handset_root_folder is read only on the plain path, so it stays false for searches.
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            adapterViewName = iIntent.getBundleExtra(SearchManager.APP_DATA).getString("adapter_type");
            collectionName = iIntent.getBundleExtra(SearchManager.APP_DATA).getString("collection_name");
            genreName = iIntent.getBundleExtra(SearchManager.APP_DATA).getString("genre_name");
            playlistName = iIntent.getBundleExtra(SearchManager.APP_DATA).getString("playlist_name");
            repository = iIntent.getBundleExtra(SearchManager.APP_DATA).getString("repository");
            showHeaderView = iIntent.getBundleExtra(SearchManager.APP_DATA).getBoolean("show_header_view", false);
        } else {
            adapterViewName = iIntent.getStringExtra("adapter_type");
            collectionName = iIntent.getExtras().getString("collection_name");
            genreName = iIntent.getExtras().getString("genre_name");
            playlistName = iIntent.getStringExtra("playlist_name");
            repository = iIntent.getExtras().getString("repository");
            showHeaderView = iIntent.getBooleanExtra("show_header_view", false);
            isNonHandsetRootFolder = iIntent.getExtras().getBoolean("non_handset_root_folder", false);
        }

        mAdapterType = adapterViewName;

        // Only the "ALL" adapter type sets up the action bar here.
        if ("ALL".equals(mAdapterType)) {
            setupActionBar();
        }

        mUseSortingModeSwitcher = iIntent.getBooleanExtra(USE_SORTING_MODE_SWITCHER, mUseSortingModeSwitcher);

        // mUIInitialised is set only when the container exists, which in turn lets setUpViews
        // issue its REFRESH_EXISTING refresh.
        if (findViewById(R.id.fragment_container) != null) {
            // On recreation the fragment manager restores the fragment, so a new one is added only
            // on first creation. Otherwise mFragment is looked up from the container.
            if (savedInstanceState == null) {
                Bundle args = new Bundle();
                args.putString("adapter_type", mAdapterType);
                args.putString("item_type", iIntent.getStringExtra("item_type"));
                args.putByte("fragment_item_type", iIntent.getByteExtra("fragment_item_type", (byte) 0));
                args.putString("myfiles_path", iIntent.getStringExtra("myfiles_path"));
                // View mode defaults to 0 and is taken from the intent only for media-favourite
                // adapter types.
                args.putByte("adapter_view_mode", (byte) 0);
                if (mFragmentQueryHelper.isMediaFavoriteType(mAdapterType)) {
                    args.putByte("adapter_view_mode", iIntent.getByteExtra("adapter_view_mode", (byte) 0));
                }
                args.putString("repository", repository);
                args.putString("collection_name", collectionName);
                args.putString("playlist_name", playlistName);
                args.putString("genre_name", genreName);
                args.putString("artist_name", iIntent.getStringExtra("artist_name"));
                args.putBoolean("non_handset_root_folder", isNonHandsetRootFolder);
                args.putString("query", iIntent.getStringExtra(SearchManager.QUERY));
                args.putBoolean("hide_fragment_title", true);
                args.putBoolean("show_header_view", showHeaderView);
                args.putInt("number_of_elements",
                        iIntent.getIntExtra("number_of_elements", 0));
                args.putString("album_art_path", iIntent.getStringExtra("album_art_path"));
                args.putString("group_description_item_key",
                        iIntent.getStringExtra("group_description_item_key"));
                args.putBoolean("is_picker", iIntent.getBooleanExtra("is_picker", false));
                args.putBoolean("is_from_private_folder", iIntent.getBooleanExtra("is_from_private_folder", false));
                args.putBoolean("is_picker_for_sharing", iIntent.getBooleanExtra("is_picker_for_sharing", false));
                args.putBoolean("is_picker_for_get_content", iIntent.getBooleanExtra("is_picker_for_get_content", false));
                args.putBoolean("is_from_memory_game", iIntent.getBooleanExtra("is_from_memory_game", false));
                args.putInt("options_menu_res_id", iIntent.getIntExtra("options_menu_res_id", 0));
                // The album-art header flag selects SongListFragment; every other case gets
                // DataViewFragment.
                if (iIntent.getBooleanExtra("show_album_art_header_view", false)) {
                    mFragment = new SongListFragment();
                } else {
                    mFragment = new DataViewFragment();
                }
                // add other change types as necessary
                args.putStringArray(
                        "data_change_type_key",
                        new String[] { "data_change_type_delete_timestamp",
                                "data_change_type_favorite_timestamp",
                                "data_change_type_upload_timestamp" });
                args.putString("selection_source", iIntent.getStringExtra("selection_source"));
                // Callbacks and arguments are set before the transaction commits, so the fragment
                // has both when it attaches.
                mFragment.setPagingActivityCallbacks(this);
                mFragment.setArguments(args);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.fragment_container, mFragment, null);
                ft.commit();
            } else {
                // The restored fragment is a new instance created by the fragment manager, so the
                // callback is set again to point at this activity.
                mFragment = (AbstractDataFragment<DescriptionItem>) getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container);
                if (mFragment != null) {
                    mFragment.setPagingActivityCallbacks(this);
                }
            }
            mUIInitialised = true;
        }

        // Media-favourite types use the intent's "name" extra as the title; all others go through
        // fillTitleBar with collection, playlist and repository.
        if (!mFragmentQueryHelper.isMediaFavoriteType(mAdapterType)) {
            fillTitleBar(collectionName, playlistName, repository, isNonHandsetRootFolder);
        } else {
            setActionBarTitle(iIntent.getStringExtra("name"));
        }
    }

    @Override
    protected void refreshViews(boolean refreshCloudItems) {
        // The refreshCloudItems flag is ignored; a conditional reload is always requested.
        refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Media-favourite lists reload if required on every resume, not just after auth.
        if (mFragmentQueryHelper.isMediaFavoriteType(mAdapterType) && mFragment != null) {
            mFragment.refresh(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }
    }

    void onSuperCreate(Bundle savedInstanceState) {
        // Calls the base onCreate through a package-private method that onCreate uses.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2 acts only on result 10: the fragment gets the result and this activity also
        // returns 10 to its caller.
        if (2 == requestCode) {
            if (resultCode == 10) {
                if (mFragment != null) {
                    mFragment.onActivityResult(2, resultCode, data);
                }
                setResult(10);
            }
        }
        else if (4 == requestCode || 5 == requestCode) {
            if (mFragment != null) {
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Handle private folder activity actions
        else if (13 == resultCode
                && data != null && data.getBooleanExtra("isPrivateActionCompleted", false)) {
            setResult(13, data);
        }
        // Pass the picker result back to the caller and the fragment
        else if (Activity.RESULT_OK == resultCode && (7 == requestCode || 6 == requestCode
                || 9 == requestCode || 10 == requestCode)) {
            // A new result intent is built, holding this activity's launch "name" extra as
            // playlist_name and the returned repos_path array; for request 6 with RESULT_OK the
            // fragment receives request code 8 with this new intent.
            final Intent retValI = new Intent();
            retValI.putExtra("playlist_name", getIntent().getExtras().getString("name"));
            retValI.putExtra("repos_path", data.getStringArrayExtra("repos_path"));
            setResult(Activity.RESULT_OK, retValI);
            if (mFragment != null) {
                mFragment.onActivityResult(8, resultCode, retValI);
            }
        }
    }

    /**
     * These paging callbacks return null for query, content type and collection name, and always
     * report the activity as in the foreground.
     */
    @Override
    public CloudAppQueryDto getQueryDto(String queryName) {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public boolean isPagingActivityForeground() {
        return true;
    }

    @Override
    public String getCollectionName() {
        return null;
    }
}
