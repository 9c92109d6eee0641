/*
 * Shows one artist's content in two swipeable tabs, albums at index 0 and songs at index 1, each
 * backed by a DataViewFragment built from a FragmentParams entry. onCreate reads the artist name
 * and picker flag from the launching intent, builds the params array, attaches a FragmentAdapter
 * and restores the last visited tab from preferences. The adapter's setPrimaryItem tracks which
 * fragment is on screen, refreshes it when it becomes primary, and writes its position back to
 * preferences. Lifecycle and auth callbacks (onResume, setUpViews, refreshViews) and some activity
 * results are forwarded to that current fragment.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.att.personalcloud.R;
import com.google.android.material.tabs.TabLayout;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentActionModeListener;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

public class ArtistViewPager extends AbstractBottomNavigationActivity implements PagingActivityCallbacks, FragmentActionModeListener {

    /**
     * Preference key under which the index of the last shown tab is stored and read.
     */
    public static final String LAST_VISITED_PAGE = "avp_1";

    protected String mArtistName;

    /**
     * Array order fixes tab positions; onCreate fills it as albums then songs.
     */
    protected FragmentParams[] fragments;

    /**
     * Stays -1 until the adapter first reports a primary item, so isFragmentPrimary matches no
     * position before that.
     */
    protected int mPrimaryPosition = -1;

    protected FragmentAdapter mFragmentAdapter;

    PreferencesApi mPreferencesEndPoint;

    TypefaceLoader mFontUtil;

    SearchManager mSearchManager;

    private boolean mIsPickerForGetContent;

    /**
     * Per-tab settings read by FragmentAdapter when building arguments. The title is resolved
     * through the activity's getString in the constructor, so instances are created in onCreate.
     * refreshResult holds the outcome of the last refresh issued by setPrimaryItem; while it is
     * NOT_INITIALISED the tab is refreshed the next time it becomes primary.
     */
    protected final class FragmentParams {
        private String title;

        private boolean headerVisible;

        private String adapterType;

        private int itemType;

        private int optionsMenuResId = -1;

        private int screenResId;

        private AbstractDataFragment.FragmentRefreshResult refreshResult = AbstractDataFragment.FragmentRefreshResult.NOT_INITIALISED;

        public FragmentParams(int titleResId, String adapterType, int itemType, int optionsMenuResId, int screenResId) {
            this.title = getString(titleResId);
            this.adapterType = adapterType;
            this.itemType = itemType;
            this.optionsMenuResId = optionsMenuResId;
            this.screenResId = screenResId;
        }

        public final int getItemType() {
            return itemType;
        }

        public final int getOptionsMenuResId() {
            return optionsMenuResId;
        }

        public final int getScreenResId() {
            return screenResId;
        }

        public final String getAdapterType() {
            return adapterType;
        }

        public final boolean isHeaderVisible() {
            return headerVisible;
        }

        public final void setHeaderVisible(boolean headerVisible) {
            this.headerVisible = headerVisible;
        }

        @Override
        public final String toString() {
            return title;
        }
    }

    /**
     * Creates a new DataViewFragment per page from the matching FragmentParams and keeps a
     * reference to whichever page the pager made primary.
     */
    public final class FragmentAdapter extends FragmentStatePagerAdapter {

        private FragmentParams[] fragmentParams;

        private DataViewFragment currentFragment;

        public FragmentAdapter(FragmentManager fragmentManager, FragmentParams[] fragmentParams) {
            super(fragmentManager);

            this.fragmentParams = fragmentParams;
        }

        @Override
        public final int getCount() {
            return fragmentParams.length;
        }

        @Override
        public final Fragment getItem(int position) {
            // Arguments bundle that configures the DataViewFragment for this tab.
            Bundle bundle = new Bundle();

            bundle.putString("adapter_type", fragmentParams[position].getAdapterType());
            bundle.putByte("fragment_item_type", (byte) fragmentParams[position].getItemType());
            bundle.putString("playlist_name", null);
            bundle.putString("collection_name", "");
            bundle.putBoolean("is_picker_for_get_content", mIsPickerForGetContent);

            // Only the albums tab on a tablet layout gets view mode 2; every other case gets mode
            // 0.
            if (showTabletUI() && "ALBUMS".equals(fragmentParams[position].getAdapterType())) {
                bundle.putByte("adapter_view_mode", (byte) 2);
            } else {
                bundle.putByte("adapter_view_mode", (byte) 0);
            }

            bundle.putBoolean("show_header_view",
                    fragmentParams[position].isHeaderVisible());
            bundle.putInt("options_menu_res_id",
                    fragmentParams[position].getOptionsMenuResId());
            bundle.putString("artist_name", mArtistName);
            // The fragment does not load on creation; its load comes from the refresh that
            // setPrimaryItem issues.
            bundle.putBoolean("auto_init_data_on_create", false);
            bundle.putBoolean("show_header_view", false);
            bundle.putInt("sort_by", -1);

            DataViewFragment fragment = new DataViewFragment();

            // The data change timestamps the fragment watches depend on the adapter type:
            // PLAYLISTS watches album, delete and favorite changes, all others watch delete,
            // upload and favorite changes.
            if ("PLAYLISTS".equals(fragmentParams[position].getAdapterType())) {
                bundle.putStringArray("data_change_type_key", new String[] {
                        "data_change_type_album_timestamp",
                        "data_change_type_delete_timestamp",
                        "data_change_type_favorite_timestamp"
                });
            } else {
                bundle.putStringArray("data_change_type_key", new String[] {
                        "data_change_type_delete_timestamp",
                        "data_change_type_upload_timestamp",
                        "data_change_type_favorite_timestamp"
                });
            }

            // The activity serves as both the paging callbacks and the action mode listener for
            // every page.
            fragment.setPagingActivity(ArtistViewPager.this);
            fragment.setFragmentActionModeListener(ArtistViewPager.this);

            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return fragmentParams[position].title;
        }

        public final DataViewFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public final void setPrimaryItem(android.view.ViewGroup pager, int position, Object object) {
            // The pager can call this repeatedly for the same page, so the check below limits
            // refreshes to real changes.
            if (object instanceof DataViewFragment) {
                currentFragment = (DataViewFragment) object;

                currentFragment.setPagingActivity(ArtistViewPager.this);

                // Refresh only when the primary page moved or this tab has never been refreshed;
                // e.g. swiping from albums (0) to songs (1) triggers RELOAD_IF_REQUIRED on songs,
                // while later calls for position 1 do nothing unless its result is still
                // NOT_INITIALISED.
                if (mPrimaryPosition != position
                        || AbstractDataFragment.FragmentRefreshResult.NOT_INITIALISED == fragmentParams[position].refreshResult) {
                    // While authentication is pending a progress dialog is shown instead and
                    // refreshResult is left as is, so a first-time tab stays NOT_INITIALISED and
                    // is refreshed on a later call.
                    if (mWaitForAuth) {
                        displayProgressDialog();
                    } else {
                        fragmentParams[position].refreshResult =
                                currentFragment.refresh(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
                    }
                }
            }

            super.setPrimaryItem(pager, position, object);

            // Updated after the check so the comparison above sees the previous position.
            mPrimaryPosition = position;

            // Persisted on every primary change so the same tab opens next time.
            saveLastVisitedPage();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isFragmentPrimary(int position) {
        return mPrimaryPosition == position;
    }

    @Override
    public String getContentType() {
        return null;
    }

    public ActionListener getFileActionListener() {
        return null;
    }

    @Override
    public String getCollectionName() {
        return null;
    }

    @Override
    public CloudAppQueryDto getQueryDto(String requestId) {
        return null;
    }

    @Override
    public void onDataContentChanged(boolean requestDelay) {
    }

    @Override
    public void finishActivity() {
        finish();
    }

    public void freezeActivity() {
    }

    @Override
    public void unfreezeActivity() {
    }

    /**
     * While action mode is active the pager is told so and the tab bar is hidden; it is shown
     * again when action mode ends.
     */
    @Override
    public void activateActionMode(boolean isActive) {
        viewPager.setActionModeActive(isActive);

        if (isActive) {
            hideTabLayout();
        } else {
            showTabLayout();
        }
    }

    @Override
    public boolean isPagingActivityForeground() {
        return true;
    }

    /**
     * Requests 2 and 3 reach the current fragment only with result code 10, requests 4 and 5 reach
     * it with any result code, and all others go only to the base class. Nothing is forwarded
     * while no page has become primary.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for these request codes are handled by the current fragment
        if ((3 == requestCode) || (2 == requestCode)) {
            if (10 == resultCode) {
                DataViewFragment currentFragment = mFragmentAdapter.getCurrentFragment();

                if (currentFragment != null) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if ((4 == requestCode) || (5 == requestCode)) {
            DataViewFragment currentFragment = mFragmentAdapter.getCurrentFragment();

            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the base class has marked the activity as exited, no layout, tabs or adapter are set
        // up.
        if (getExited()) {
            return;
        }

        setContentView(R.layout.tabs_view_pager);

        mArtistName = getIntent().getStringExtra("artist_name");
        mIsPickerForGetContent = getIntent().getBooleanExtra("is_picker_for_get_content", false);

        setActionBar();

        FragmentParams songsFragmentParams = getSongsFragmentParams();

        FragmentParams albumsFragmentParams = new FragmentParams(R.string.fragment_params_albums,
                "ALBUMS", 0,
                R.menu.albums_list_options_menu, R.string.screen_artist_albums);

        // The songs tab shows its header only on the tablet layout.
        songsFragmentParams.setHeaderVisible(showTabletUI());

        fragments = new FragmentParams[] {
                albumsFragmentParams, songsFragmentParams
        };
        setupViewPager();

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mFragmentAdapter);

        // Set only after the adapter is attached; setUpViews relies on it to treat an ALL_PASS
        // stage as a refresh of the current fragment.
        mUIInitialised = true;

        setTabs();

        // Defaults to 1, the songs tab, when nothing has been saved yet.
        int lastVisitedPage = getLastVisitedPage();
        viewPager.setCurrentItem(lastVisitedPage, true);
        tagScreenWhenLastVisitedIsAlbum(lastVisitedPage);
    }

    protected void setTabs() {
        setupTabLayout(mFragmentAdapter);
    }

    /**
     * Item type -1 for the songs tab; overridable so a subclass can supply a different songs tab.
     */
    protected FragmentParams getSongsFragmentParams() {
        return new FragmentParams(R.string.fragment_params_songs, "SONG_WITH_SPECIFIC_ARTIST",
                -1, R.menu.songs_options_menu, R.string.screen_artist_songs);
    }

    /**
     * Only page 0, the albums tab, is tagged here; a restored page of 1 gets no tag from this
     * method.
     */
    public void tagScreenWhenLastVisitedIsAlbum(int lastVisitedPage) {
        if (lastVisitedPage == 0) {
            analytics.tagScreen(fragments[lastVisitedPage].getScreenResId());
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    protected void setActionBar() {
        removeActionbarUnderLine(false);
        setActionBarTitle(mArtistName);
        if (hasActionBar()) {
            getSupportActionBar().setBackgroundDrawable(getDrawable(R.drawable.asset_action_bar_back_ground));
        }
    }

    @Override
    protected void onDestroy() {
        // Saved before super.onDestroy so the pager's current item is read while the activity is
        // still intact.
        saveLastVisitedPage();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        analyticsSessionStop();
    }

    void superOnResumeArtistViewPager() {
        super.onResume();
    }

    @Override
    protected void onResume() {
        superOnResumeArtistViewPager();
        analyticsSessionStart();

        // Skipped while authentication is pending or when the adapter was never created.
        if ((null != mFragmentAdapter) && !mWaitForAuth) {
            if (null != mFragmentAdapter.currentFragment) {
                mFragmentAdapter.currentFragment
                        .refresh(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
            }
        }
    }

    @Override
    public void onTabSelected(@NonNull TabLayout.Tab tab) {
        // The screen of the newly selected tab is tagged before the base class handles the
        // selection.
        analytics.tagScreen(fragments[tab.getPosition()].getScreenResId());
        super.onTabSelected(tab);
    }

    @Override
    protected void setUpViews(Constants.AuthResponseStage stage, boolean offlineMode) {
        // Once the UI exists and authentication fully passes, the current fragment refreshes its
        // existing data and the offline branch is not reached.
        if ((mUIInitialised) && (Constants.AuthResponseStage.ALL_PASS == stage)) {
            refreshFragment(AbstractDataFragment.FragmentRefreshRequest.REFRESH_EXISTING);
            return;
        }

        // The offline refresh runs at most once, guarded by mOfflineModeRefreshed.
        if (offlineMode && !mOfflineModeRefreshed) {
            mOfflineModeRefreshed = true;
            refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }

    }

    @Override
    protected void refreshViews(boolean offlineMode) {
        refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
    }

    protected void refreshFragment(AbstractDataFragment.FragmentRefreshRequest refreshRequest) {
        // Does nothing until the adapter has been created and has reported a primary fragment.
        if ((null != mFragmentAdapter) && (null != mFragmentAdapter.currentFragment)) {
            mFragmentAdapter.currentFragment.refresh(refreshRequest);
        }
    }

    public int getTabHeight() {
        return 0;
    }

    private int getLastVisitedPage() {
        // Arguments are the default value 1 first, then the key.
        return mPreferencesEndPoint.getIntOrDefault(1, LAST_VISITED_PAGE);
    }

    private void saveLastVisitedPage() {
        // Either may be null, for example when onCreate returned early; the save is then skipped.
        if ((null != mPreferencesEndPoint) && (null != viewPager)) {
            int currentPosition = viewPager.getCurrentItem();

            mPreferencesEndPoint.putInt(currentPosition, LAST_VISITED_PAGE);
        }
    }

}
