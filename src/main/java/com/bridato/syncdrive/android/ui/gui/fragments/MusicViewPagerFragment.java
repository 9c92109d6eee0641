/*
 * Hosts a music library as a tabbed ViewPager of DataViewFragment pages plus a separate favorites
 * fragment, and serves as paging callbacks and action-mode listener for all of them. onViewCreated
 * builds the tabs in one of two resource-chosen orders, creates the favorites fragment, attaches
 * TabPagerAdapter and picks the start page from intent extras or the saved lastVisitedPage
 * preference. The adapter's setPrimaryItem performs the first load of each tab and updates
 * currentPage and the saved page, state that isFragmentPrimary and onDestroy also read. Refreshes
 * from auth changes, resume and content changes go to the current tab's fragment or to favorites.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.att.personalcloud.R;
import com.google.android.material.tabs.TabLayout;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivity;
import com.minonia.mockable.android.text.TextWrapper;

/**
 * This class loads the view pager of fragments.
 */
public class MusicViewPagerFragment extends TabbedPagerFragment implements
        PagingActivityCallbacks, FragmentActionModeListener {

    /**
     * Created in onViewCreated; until then every method that checks it for null skips its work,
     * while onActivityResult uses it directly.
     */
    protected TabPagerAdapter tabPagerAdapter;

    /**
     * Index in this array equals the pager position, so tabs[position] describes the page at that
     * position and the saved lastVisitedPage is an index into it.
     */
    protected TabItem[] tabs;

    /**
     * -1 means no page has been made primary yet, so the first call to setPrimaryItem() always
     * counts as a page change and saves the page.
     */
    private int currentPage = -1;
    /** Set once the view pager and its tabs are set up. */
    private boolean isViewPagerInitialized;
    /** Set once the first load of the tabs has been asked for. */
    private boolean isInitialLoadRequested;

    protected boolean isPicker;
    protected boolean isPickerForSharing;
    protected boolean isPickerForGetContent;

    /**
     * Lives in the favorite_layout container rather than in the pager, so refresh calls must reach
     * it separately from the current tab.
     */
    public DataViewFragment favoritesFragment;
    TabItem favoritesTab;
    PreferencesApi preferences;
    TextWrapper textUtils;

    @Override
    public final void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * These paging callbacks return null or do nothing here; the fragments configure themselves
     * through their argument bundles instead.
     */
    @Override
    public final String getCollectionName() {
        return null;
    }

    @Override
    public final String getContentType() {
        return null;
    }

    @Override
    public final Bundle getExtras() {
        return null;
    }

    @Override
    public final CloudAppQueryDto getQueryDto(String query) {
        return null;
    }

    @Override
    public final void unfreezeActivity() {
    }

    @Override
    public final boolean isPagingActivityForeground() {
        return true;
    }

    /**
     * Only the favorites strip is reloaded here. The tab fragments reload themselves through
     * setPrimaryItem() and onResume().
     */
    @Override
    public final void onDataContentChanged(boolean changeFavoriteCount) {
        if (favoritesFragment != null) {
            favoritesFragment.refreshData(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }
    }

    @Override
    public final boolean isFragmentPrimary(int fragmentIndex) {
        // Only the page last passed to setPrimaryItem() counts as primary. Before any page is shown
        // this is -1, so every index returns false.
        return currentPage == fragmentIndex;
    }

    /**
     * Reloads favorites and the current tab, each only if it exists and only as far as
     * RELOAD_IF_REQUIRED decides; the keepScrollPosition argument is not read.
     */
    public final void refreshData(boolean keepScrollPosition) {
        if (favoritesFragment != null) {
            favoritesFragment.refreshData(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }
        requestRefresh(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
    }

    /**
     * Matches on adapter type rather than title, so for example "ALBUMS" selects the albums page
     * in either tab order; a name with no match leaves the page unchanged.
     */
    public final void selectTabByName(@NonNull String tabName) {
        if (tabPagerAdapter != null) {
            for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
                if (tabName.equals(tabPagerAdapter.getAdapterTypeAt(i))) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    public final boolean isPickerForGetContent() {
        return isPickerForGetContent;
    }

    public final boolean isPickerForSharing() {
        return isPickerForSharing;
    }

    public final boolean isPicker() {
        return isPicker;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void notifyTabsChanged(boolean forceRefresh) {
        // Works only once the current tab, favorites and favorites' adapter all exist.
        if (tabPagerAdapter != null && tabPagerAdapter.getCurrentFragment() != null
                && favoritesFragment != null && favoritesFragment.descriptionItemAdapter != null) {
            AbstractDescriptionItemAdapter dataFragmentAdapter = tabPagerAdapter.getCurrentFragment().descriptionItemAdapter;
            if (dataFragmentAdapter != null) {
                // Links the current tab's adapter to the favorites fragment; with forceRefresh
                // both lists are also redrawn.
                dataFragmentAdapter.setDataViewFragment(favoritesFragment);
                if (forceRefresh) {
                    favoritesFragment.descriptionItemAdapter.refreshList();
                    dataFragmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void activateActionMode(boolean shouldActivate) {
        // Swiping between pages is blocked for as long as action mode is active.
        viewPager.setTouchDisabled(shouldActivate);
        if (shouldActivate) {
            if (tabLayout != null) {
                tabLayout.setVisibility(View.GONE);
            }
        } else {
            // On leaving action mode the tabs come back only when there is at least one tab to
            // show.
            if (tabLayout != null && tabLayout.getTabCount() >= 1) {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the fragment last made primary by setPrimaryItem is refreshed; the other tabs wait
     * until they become primary.
     */
    final void requestRefresh(AbstractDataFragment.FragmentRefreshRequest request) {
        if (tabPagerAdapter != null && tabPagerAdapter.getCurrentFragment() != null) {
            tabPagerAdapter.getCurrentFragment().refreshData(request);
        }
    }

    /**
     * Once the pager exists, full authentication success refreshes the current tab's existing
     * data. Otherwise the first forced call asks for a load, and isInitialLoadRequested makes sure
     * that happens at most once.
     */
    public final void onAuthStageChanged(Constants.AuthResponseStage authStage,
                                         boolean forceRefresh) {
        if (isViewPagerInitialized && Constants.AuthResponseStage.ALL_PASS == authStage) {
            requestRefresh(AbstractDataFragment.FragmentRefreshRequest.REFRESH_EXISTING);
        } else if (forceRefresh && !isInitialLoadRequested) {
            isInitialLoadRequested = true;
            requestRefresh(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        stopAnalyticsSession();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        // When the host RootActivity reports it has exited, the current page is not saved.
        if (activity instanceof RootActivity ? ((RootActivity) activity).getExited() : false) {
            return;
        }
        if (null != preferences) {
            if (null != viewPager) {
                // Stores the page index so the next onViewCreated can reopen on it when the intent
                // names no tab or page.
                preferences.putInt(viewPager.getCurrentItem(), "lastVisitedPage");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_pager, container, false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request codes 3 and 2 reach the current tab only with result code 10; codes
        // 4, 5 and 21 are passed on whatever the result code.
        if (((3 == requestCode) || (2 == requestCode))) {
            if (10 == resultCode) {
                DataViewFragment currentFragment = tabPagerAdapter.getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if ((4 == requestCode)
                || (5 == requestCode)
                || (21 == requestCode)) {

            DataViewFragment currentFragment = tabPagerAdapter.getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionbarUnderline(false);

        // Favorites has no pager position; its TabItem only supplies the arguments for the
        // fragment placed in favorite_layout.
        favoritesTab = new TabItem(4,
                R.menu.music_favorites_options_menu, R.string.screen_music_favorites,
                getString(R.string.fragment_params_favorites),
                "SONG_FAVORITES", true);

        // Picker flags come from the launching intent and default to false; they are stored before
        // any tab fragment is created because getItem copies isPickerForGetContent into each
        // fragment's arguments.
        isPicker = createAnalyticsIntent().getBooleanExtra("is_picker", false);
        isPickerForSharing = createAnalyticsIntent().getBooleanExtra("is_picker_for_sharing", false);
        isPickerForGetContent = createAnalyticsIntent().getBooleanExtra("is_picker_for_get_content", false);

        // The first constructor argument becomes each fragment's item type, so these values
        // identify the content kind and are unrelated to the tab's place in the pager.
        TabItem songsTab = new TabItem(-1,
                R.menu.songs_options_menu, R.string.screen_music_songs,
                getString(R.string.fragment_params_songs), "SONG", true);


        TabItem albumsTab = new TabItem(0,
                R.menu.albums_list_options_menu, R.string.screen_music_albums,
                getString(R.string.fragment_params_albums), "ALBUMS", true);


        TabItem artistsTab = new TabItem(1,
                R.menu.artists_list_options_menu, R.string.screen_music_artists,
                getString(R.string.fragment_params_artists), "ARTISTS", true);

        TabItem playlistsTab = new TabItem(3,
                R.menu.playlists_list_options_menu, R.string.screen_music_playlists,
                getString(R.string.fragment_params_playlists), "PLAYLISTS", false);

        TabItem genresTab = new TabItem(2,
                R.menu.genres_list_options_menu, R.string.screen_music_genres,
                getString(R.string.fragment_params_genres), "GENRES", true);

        setActionBarTitleRes(R.string.library_audio);

        // The resource flag picks the tab order. With the flag set, page 1 is artists and page 4
        // genres; without it, page 1 is albums and page 4 playlists.
        if (getResources().getBoolean(R.bool.music_view_pager_tabs_order_change)) {
            tabs = new TabItem[]{songsTab, artistsTab, albumsTab, playlistsTab, genresTab};
        } else {
            tabs = new TabItem[]{artistsTab, albumsTab, songsTab, genresTab, playlistsTab};
        }

        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabs);

        View favoritesLayout = findViewByIdCompat(R.id.favorite_layout);
        if (favoritesLayout != null) {
            Bundle arguments;

            // Flushes pending child transactions before the favorites fragment is added in a new
            // one.
            getChildFragmentManager().executePendingTransactions();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            arguments = new Bundle();
            arguments.putBoolean("is_picker_for_get_content", isPickerForGetContent);
            arguments.putString("adapter_type", favoritesTab.getAdapterType());
            arguments.putByte("fragment_item_type", (byte) favoritesTab.getPosition());
            arguments.putString("playlist_name", null);
            arguments.putString("collection_name", "");
            String tabAdapterType = favoritesTab.getAdapterType();
            // The grid view mode (2) is used on tablet layouts for everything except song lists;
            // favorites has the SONG_FAVORITES type, so it gets mode 0.
            if (showTabletUI()
                    && !"SONG".equals(tabAdapterType)
                    && !"SONG_FAVORITES".equals(tabAdapterType)) {
                arguments.putByte("adapter_view_mode", (byte) 2);
            } else {
                arguments.putByte("adapter_view_mode", (byte) 0);
            }
            arguments.putBoolean("show_header_view", false);
            arguments.putInt("options_menu_res_id", -1);
            // Unlike the pager tabs, favorites loads its data as soon as it is created, because no
            // setPrimaryItem() call ever makes it primary.
            arguments.putBoolean("auto_init_data_on_create", true);
            arguments.putBoolean("is_Fav_type", true);
            arguments.putInt("sort_by", -1);

            favoritesFragment = new DataViewFragment();
            if ("PLAYLISTS".equals(favoritesTab.getAdapterType())) {
                String[] stringArray = {"data_change_type_album_timestamp", "data_change_type_delete_timestamp", "data_change_type_favorite_timestamp"};
                arguments.putStringArray("data_change_type_key", stringArray);
            } else {
                String[] stringArray = {"data_change_type_delete_timestamp", "data_change_type_upload_timestamp", "data_change_type_favorite_timestamp"};
                arguments.putStringArray("data_change_type_key", stringArray);
            }
            // Callbacks are wired before the transaction is committed, so the fragment can reach
            // this host when it starts loading.
            favoritesFragment.pagingActivityCallbacks = this;
            favoritesFragment.actionListener = this;
            favoritesFragment.setArguments(arguments);
            fragmentTransaction.add(R.id.favorite_layout, favoritesFragment);
            fragmentTransaction.commit();
        }

        setupPager();
        viewPager.setAdapter(tabPagerAdapter);

        // The offscreen limit of one less than the tab count keeps every page alive; with five
        // tabs the limit is 4.
        int startPageIndex = tabPagerAdapter.getCount() - 1;
        viewPager.setOffscreenPageLimit(startPageIndex);
        // From here on onAuthStageChanged can refresh the current tab on a successful auth stage.
        isViewPagerInitialized = true;
        setupTabLayout(tabPagerAdapter);

        Intent intent = createAnalyticsIntent();
        int pageIndex;
        if (intent != null) {
            // A tab code takes precedence over page_index; both default to -1 when missing.
            int tab = intent.getIntExtra("tab_name", -1);
            pageIndex = intent.getIntExtra("page_index", -1);

            if (-1 != tab) {
                // Maps tab codes to fixed pager indices, so the tab opened depends on the tab
                // order chosen above; for example code 201 opens index 2, which is albums in one
                // order and songs in the other.
                switch (tab) {
                    case 200:
                    case 203:
                        pageIndex = 1;
                        break;
                    case 201:
                        pageIndex = 2;
                        break;
                    case 202:
                        pageIndex = 0;
                        break;
                    case 204:
                        pageIndex = 4;
                        break;
                    case 205:
                        pageIndex = 3;
                        break;
                    default:
                        pageIndex = preferences.getIntOrDefault(1, "lastVisitedPage");
                        break;
                }
                // The tab code is removed so that a later rebuild from the same intent falls back
                // to page_index or the saved page.
                intent.removeExtra("tab_name");
            } else if (-1 == pageIndex) {
                pageIndex = preferences.getIntOrDefault(1, "lastVisitedPage");
            }
        } else {
            pageIndex = preferences.getIntOrDefault(1, "lastVisitedPage");
        }

        // Guards against a saved or passed index beyond the tabs; for example 7 with five tabs
        // becomes 0. Negative indices are not adjusted here.
        if (pageIndex >= tabs.length) {
            pageIndex = 0;
        }
        viewPager.setCurrentItem(pageIndex, true);
        // Only page 0 is tracked at this point; onTabSelected tracks the screen of each tab it
        // receives.
        if (0 == pageIndex) {
            analyticsApi.trackScreen(tabs[pageIndex].getTitleResId());
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        analyticsApi.trackScreen(tabs[tab.getPosition()].getTitleResId());
        // A pending favorite_updated flag makes the playlists page reload, and the flag is cleared
        // only when such a fragment was found.
        if (preferences.getBoolean2("favorite_updated")) {
            DataViewFragment playlistsFragment = tabPagerAdapter.findPlaylistFragment();
            if (playlistsFragment != null) {
                playlistsFragment.reloadData();
                preferences.remove("favorite_updated");

            }
        }
        super.onTabSelected(tab);
    }

    @Override
    public final void onResume() {
        // The current tab is refreshed only when auth is not pending; otherwise setPrimaryItem
        // shows the dialog when a page becomes primary.
        styleTabs();

        FragmentActivity activity = getActivity();
        if (activity instanceof RootActivity) {

            ((RootActivity) activity).supportInvalidateOptionsMenu();
        }

        startAnalyticsSession();
        // While waiting for auth, the refresh is skipped. setPrimaryItem() will show the dialog
        // instead once a page becomes primary.
        if (tabPagerAdapter != null && !isWaitingForAuth2()) {
            DataViewFragment fragment = tabPagerAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.refreshData(AbstractDataFragment.FragmentRefreshRequest
                        .RELOAD_IF_REQUIRED);
            }
        }

    }

    /**
     * Builds one DataViewFragment per tab and tracks which one is primary; that fragment is what
     * the outer class's refresh, result and action handling operate on.
     */
    public final class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        /**
         * Every fragment getItem creates is appended under its position; entries are not removed
         * here.
         */
        protected SparseArray<DataViewFragment> fragmentsByPosition = new SparseArray<>();
        private TabItem[] tabs;
        private DataViewFragment currentFragment;

        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm, TabItem[] tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public final int getCount() {
            return tabs.length;
        }

        @Override
        public final Fragment getItem(int position) {
            // Initialize the data fragment for a specific position.
            DataViewFragment result;
            Bundle arguments;

            arguments = new Bundle();

            arguments.putBoolean("is_picker_for_get_content", isPickerForGetContent);
            arguments.putString("adapter_type", tabs[position].getAdapterType());
            // The TabItem position value, not the pager position, is stored as the fragment's item
            // type byte.
            arguments.putByte("fragment_item_type", (byte) tabs[position].getPosition());
            arguments.putString("playlist_name", null);
            arguments.putString("collection_name", "");

            String tabAdapterType = tabs[position].getAdapterType();
            if (showTabletUI()
                    && !"SONG".equals(tabAdapterType)
                    && !"SONG_FAVORITES".equals(tabAdapterType)) {
                arguments.putByte("adapter_view_mode", (byte) 2);
            } else {
                arguments.putByte("adapter_view_mode", (byte) 0);
            }

            arguments.putBoolean("show_header_view", false);
            // Each pager tab carries its own options menu, whereas favorites passes -1.
            arguments.putInt("options_menu_res_id", tabs[position].getMenuResId());
            // Pager tabs do not load on creation. Loading happens when setPrimaryItem() first makes
            // the tab primary.
            arguments.putBoolean("auto_init_data_on_create", false);
            arguments.putInt("sort_by", -1);
            result = new DataViewFragment();
            if ("PLAYLISTS".equals(tabs[position].getAdapterType())) {
                String[] stringArray = {"data_change_type_album_timestamp", "data_change_type_delete_timestamp", "data_change_type_favorite_timestamp"};
                arguments.putStringArray("data_change_type_key", stringArray);
            } else {
                String[] stringArray = {"data_change_type_delete_timestamp", "data_change_type_upload_timestamp", "data_change_type_favorite_timestamp"};
                arguments.putStringArray("data_change_type_key", stringArray);
            }
            result.pagingActivityCallbacks = MusicViewPagerFragment.this;
            result.actionListener = MusicViewPagerFragment.this;
            result.setArguments(arguments);
            fragmentsByPosition.append(position, result);
            return result;
        }

        /**
         * Throws if index is outside the tab array; callers loop over getCount to stay in range.
         */
        public final String getAdapterTypeAt(int index) {
            return TabItem.getAdapterTypeOf(tabs[index]);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return TabItem.getNameOf(tabs[position]);
        }

        /**
         * The pager can call this repeatedly for the same page, so data is loaded only when the
         * page changes or the tab has never reported a refresh result.
         */
        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object instanceof DataViewFragment) {
                currentFragment = (DataViewFragment) object;
                // Callbacks are set again because fragments restored by the state adapter do not
                // pass through getItem, where they are first assigned.
                currentFragment.pagingActivityCallbacks = MusicViewPagerFragment.this;
                // currentPage still holds the previous page here; it is updated only after the
                // superclass call below.
                if (currentPage != position
                        || AbstractDataFragment.FragmentRefreshResult.NOT_INITIALISED == TabItem.getRefreshResultOf(tabs[position])) {

                    if (isWaitingForAuth2()) {
                        dialogFactory.showDialog(getActivity(), null);
                    } else {
                        // The result of the refresh is stored on the tab, so a tab that left
                        // NOT_INITIALISED is not forced to load again on later calls for the same
                        // page.
                        TabItem.setRefreshResultOf(tabs[position], currentFragment.
                                refreshData(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED));

                        // This branch only logs, for tabs without auto-init whose refresh reported
                        // TO_REFRESH while the app is offline.
                        if (!TabItem.isAutoInitOf(tabs[position])
                                && AbstractDataFragment.FragmentRefreshResult.TO_REFRESH == TabItem.getRefreshResultOf(tabs[position])
                                && nativeIntegration.isAppInOfflineMode()) {
                            mLog.d("MusicViewPager", "setPrimaryItem - error");
                        }
                    }
                }

            }
            super.setPrimaryItem(container, position, object);
            if (currentPage != position) {
                if (null != preferences) {
                    if (null != viewPager) {
                        // Saves the pager's current item rather than the position argument, and
                        // only when the primary page actually changes.
                        preferences.putInt(viewPager.getCurrentItem(), "lastVisitedPage");
                    }
                }
                currentPage = position;
            }
        }

        public final DataViewFragment getCurrentFragment() {
            return currentFragment;
        }

        /**
         * Walks the stored fragments by key from 0 to size minus 1, returning the first whose
         * adapter type is PLAYLISTS; if none matches, the current fragment is returned, which may
         * be null.
         */
        public final DataViewFragment findPlaylistFragment() {
            DataViewFragment playlistsFragment = null;
            for (int i = 0; i < fragmentsByPosition.size(); i++) {
                DataViewFragment fragment = fragmentsByPosition.get(i);
                String adapterType = fragment.getAdapterType();
                if (TextUtils.equals(adapterType, "PLAYLISTS")) {
                    playlistsFragment = fragment;
                    break;
                }
            }
            if (null == playlistsFragment) {
                playlistsFragment = currentFragment;
            }
            return playlistsFragment;
        }
    }

    /**
     * Immutable tab description apart from refreshResult, which setPrimaryItem updates after each
     * load of the tab.
     */
    protected static final class TabItem {

        private String name;
        private String adapterType;
        private int position;
        private int menuResId;

        private int titleResId;
        /**
         * Starts as NOT_INITIALISED, which setPrimaryItem() uses to force the first load of the
         * tab.
         */
        private AbstractDataFragment.FragmentRefreshResult refreshResult = AbstractDataFragment.FragmentRefreshResult.NOT_INITIALISED;
        /**
         * Read only in setPrimaryItem's offline check; the playlists tab is the only pager tab
         * created with it false.
         */
        private boolean autoInit;

        public TabItem(int position, int menuResId, int titleResId, String name, String fragmentType, boolean autoInit) {
            this.name = name;
            this.adapterType = fragmentType;
            this.position = position;
            this.menuResId = menuResId;
            this.autoInit = autoInit;
            this.titleResId = titleResId;
        }

        static AbstractDataFragment.FragmentRefreshResult getRefreshResultOf(TabItem tabItem) {
            return tabItem.refreshResult;
        }

        static boolean isAutoInitOf(TabItem tabItem) {
            return tabItem.autoInit;
        }

        static String getNameOf(TabItem tabItem) {
            return tabItem.name;
        }

        static String getAdapterTypeOf(TabItem tabItem) {
            return tabItem.adapterType;
        }

        static void setRefreshResultOf(TabItem tabItem, AbstractDataFragment.FragmentRefreshResult refreshResult) {
            tabItem.refreshResult = refreshResult;
        }

        @Override
        public final String toString() {
            return name;
        }

        public final int getPosition() {
            return position;
        }

        public final int getMenuResId() {
            return menuResId;
        }

        public final int getTitleResId() {
            return titleResId;
        }

        public final String getAdapterType() {
            return adapterType;
        }
    }
}
