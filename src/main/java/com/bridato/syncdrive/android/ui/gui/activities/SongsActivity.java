/*
 * Music listing screen built on AllFilesActivity that adapts its title, options menu and play
 * actions to the adapter type: a specific album, artist, genre or playlist, favorites, or search
 * results. fillTitleBar sets the title, and during a search it runs again with the search app_data
 * each time the fragment reports a data-set change. Play All starts an AddCollectionToPlayNowTask
 * over the fragment's query. The activity holds one task at a time, cancelling the old one before
 * starting a new one and again on destroy. Resume starts an analytics session and asks a data
 * fragment to reload if required; pause stops the session.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentDataSetChangedListener;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import unnamed.OpcodeAdapterOne;

public class SongsActivity extends AllFilesActivity implements FragmentDataSetChangedListener
{
    public static final int SONGS = -1;
    public static final int ALBUMS = 0;
    public static final int ARTISTS = 1;
    public static final int GENRES = 2;
    public static final int PLAYLISTS = 3;
    public static final int FAVORITES = 4;
    AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory mAddCollectionToPlayNowTaskFactory;
    MenuVisibilityHelper                                 mFragmentMenuHelper;
    /**
     * The current play task, or null; only play assigns it and only
     * cancelAddCollectionToPlayNowTask clears it.
     */
    protected AddCollectionToPlayNowTask mAddCollectionToPlayNowTask;

    /**
     * Nulls the field after cancelling, so calling this twice is harmless and play can tell no
     * task is held.
     */
    protected void cancelAddCollectionToPlayNowTask() {
        if (this.mAddCollectionToPlayNowTask != null) {
            this.mAddCollectionToPlayNowTask.cancel();
            this.mAddCollectionToPlayNowTask = null;
        }
    }

    @Override
    protected void fillTitleBar(String string, final String playlistName, final String s, final boolean b) {
        if (string != null) {
            // Search results always show the collection name. For a specific album or artist the
            // fixed resource title is used and the name is ignored.
            if ("android.intent.action.SEARCH".equals(this.getIntent().getAction())) {
                this.setActionBarTitle(string);
            }
            else if ("SONG_WITH_SPECIFIC_ALBUM".equals(this.mAdapterType)) {
                this.setActionBarTitle(this.getString(R.string.title_album));
            }
            else if ("SONG_WITH_SPECIFIC_ARTIST".equals(this.mAdapterType)) {
                this.setActionBarTitle(this.getString(R.string.title_artist));
            }
            else if ("SONG_WITH_SPECIFIC_GENRE".equals(this.mAdapterType)) {
                // Genre and playlist lists prefer the playlist name and fall back to the generic
                // title when it is null or empty.
                if (TextUtils.isEmpty(playlistName)) {
                    this.setActionBarTitle(this.getString(R.string.title_genre));
                }
                else {
                    this.setActionBarTitle(playlistName);
                }
            }
            else if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(this.mAdapterType)) {
                if (TextUtils.isEmpty(playlistName)) {
                    this.setActionBarTitle(this.getString(R.string.title_playlist));
                }
                else {
                    this.setActionBarTitle(playlistName);
                }
            }
            else {
                this.setActionBarTitle(string);
            }
        }
        else {
            final String s2 = " (";
            int itemCount;
            if (this.mFragment instanceof DataViewFragment) {
                itemCount = ((DataViewFragment)this.mFragment).getDisplayCount();
            }
            else {
                itemCount = 0;
            }
            string = OpcodeAdapterOne.concatIntChar(s2, itemCount, ')');
            this.setActionBarTitle(this.getString(R.string.screen_title_music) + string);
        }
        // The elevation is applied only when an action bar exists.
        if (this.hasActionBar()) {
            this.getSupportActionBar().setElevation(10.0f);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final String action = this.getIntent().getAction();
        final FragmentQueryLogicHelper mFragmentQueryHelper = this.mFragmentQueryHelper;
        final String mAdapterType = this.mAdapterType;
        mFragmentQueryHelper.getClass();
        if (FragmentQueryLogicHelper.isMediaFavoriteType(mAdapterType)) {
            return true;
        }
        if (!"android.intent.action.SEARCH".equals(action)) {
            this.getSupportMenuInflater().inflate(R.menu.songs_options_menu, menu);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        this.cancelAddCollectionToPlayNowTask();
        super.onDestroy();
    }

    @Override
    public void onFragmentDataSetChanged(final String s, final int n) {
        final Intent intent = this.getIntent();
        if ("android.intent.action.SEARCH".equals(this.getIntent().getAction())) {
            final String string = intent.getBundleExtra("app_data").getString("collection_name");
            this.fillTitleBar(string, intent.getBundleExtra("app_data").getString("playlist_name"), intent.getBundleExtra("app_data").getString("repository"), false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Play Now is fully handled here. Play All starts playback and then still passes the item
        // to the superclass.
        if (menuItem.getItemId() == R.id.play_now) {
            this.startActivity(new Intent(this, PlayNowActivity.class));
            return true;
        }
        if (menuItem.getItemId() == R.id.play_all) {
            this.play();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics session is stopped after the superclass pause and started again in
        // onResume.
        this.analyticsSessionStop();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Play Now is first made visible, then hidden again for PLAYLISTS and for specific album,
        // genre and playlist lists; a specific artist list keeps it. Search is always hidden.
        final MenuItem item = menu.findItem(R.id.play_now);
        if (item != null) {
            item.setVisible(true);
        }
        this.mFragmentMenuHelper.getClass();
        MenuVisibilityHelper.setItemVisible(menu, R.id.search, false, false);
        if ("ALBUMS".equals(this.mAdapterType)) {
            this.mFragmentMenuHelper.getClass();
            MenuVisibilityHelper.setItemVisible(menu, R.id.select_items, false, false);
        }
        if ("PLAYLISTS".equals(this.mAdapterType)) {
            this.mFragmentMenuHelper.getClass();
            MenuVisibilityHelper.setItemVisible(menu, R.id.play_now, false, false);
        }
        if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(this.mAdapterType)) {
            this.mFragmentMenuHelper.getClass();
            MenuVisibilityHelper.setItemVisible(menu, R.id.context_share, false, false);
            this.mFragmentMenuHelper.getClass();
            MenuVisibilityHelper.setItemVisible(menu, R.id.context_copy_share_link, false, false);
        }
        if ("SONG_WITH_SPECIFIC_ALBUM".equals(this.mAdapterType) || "SONG_WITH_SPECIFIC_GENRE".equals(this.mAdapterType) || "SONG_WITH_SPECIFIC_PLAYLIST".equals(this.mAdapterType)) {
            this.mFragmentMenuHelper.getClass();
            MenuVisibilityHelper.setItemVisible(menu, R.id.play_now, false, false);
        }
        MenuItem item2;
        // Falls back to the context Play All item when the plain one is absent. The label then
        // names the kind of collection to be played; other adapter types keep the default label.
        if ((item2 = menu.findItem(R.id.play_all)) == null) {
            item2 = menu.findItem(R.id.context_play_all);
        }
        if (item2 != null) {
            if ("SONG_WITH_SPECIFIC_ALBUM".equals(this.mAdapterType)) {
                item2.setTitle(R.string.albums_context_play);
            }
            else if ("SONG_WITH_SPECIFIC_ARTIST".equals(this.mAdapterType)) {
                item2.setTitle(R.string.artist_context_play);
            }
            else if ("SONG_WITH_SPECIFIC_GENRE".equals(this.mAdapterType)) {
                item2.setTitle(R.string.genre_context_play);
            }
            else if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(this.mAdapterType)) {
                item2.setTitle(R.string.playlists_context_play);
            }
        }
        return this.superOnPrepareOptionsMenuSongsActivity(menu);
    }

    @Override
    protected void onResume() {
        this.superOnResumeSongs();
        this.analyticsSessionStart();
        // Only data fragments are refreshed, and only if they report that a reload is needed.
        if (this.mFragment != null && this.mFragment instanceof DataViewFragment) {
            this.mFragment.requestRefresh(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }
    }

    protected void play() {
        // Does nothing unless the fragment is a DataViewFragment. Any earlier task is cancelled
        // before the new one is built from the fragment's query, so at most one play task is held.
        if (this.mFragment instanceof DataViewFragment) {
            final DataViewFragment fragment = (DataViewFragment)this.mFragment;
            this.cancelAddCollectionToPlayNowTask();
            (this.mAddCollectionToPlayNowTask = this.mAddCollectionToPlayNowTaskFactory.create(this, (CloudAppListQueryDto)fragment.getQueryDto(null), null)).startWithIndex(-1);
        }
    }

    /**
     * Gives direct access to the superclass menu preparation, which the override above calls after
     * its own changes.
     */
    boolean superOnPrepareOptionsMenuSongsActivity(final Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    void superOnResumeSongs() {
        super.onResume();
    }
}
