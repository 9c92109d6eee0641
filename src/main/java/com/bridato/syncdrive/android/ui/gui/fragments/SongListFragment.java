/*
 * Lists songs through DataViewFragment. In list view mode 0 it adds an AlbumArtHeaderFragment to
 * the header placeholder, built from the current query, item count, art path and playlist name. It
 * keeps that header's count up to date through onItemCountChanged and drops the reference in
 * onDestroy. When the header occupies a row (mode 0 on a non-tablet), it shifts clicked positions
 * up by one and lowers the selected count by one before the action menu is built.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;

public class SongListFragment extends DataViewFragment {
    /**
     * Read from the arguments in onCreate and only forwarded to the header in loadSongHeader;
     * stays null when no arguments are given.
     */
    private String albumArtPath;
    AlbumArtHeaderFragment headerFragment;
    private String playlistName;

    @Override
    protected final void onItemCountChanged() {
        // Does nothing until loadSongHeader has created a header, and nothing again after
        // onDestroy clears it.
        AlbumArtHeaderFragment albumArtHeaderFragment = this.headerFragment;
        if (albumArtHeaderFragment != null) {
            albumArtHeaderFragment.updateTrackCount(getDisplayCount());
        }
    }

    @Override
    public final void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
        // When the album art header is shown it takes the first row, so the position is shifted by one.
        boolean hasHeader = this.listViewMode == 0 && !this.activityLayoutAndDialogHelper.isTablet();
        // Songs of a specific album keep their position. Example: on a phone in mode 0 with a
        // playlist query, a tap reported at position 3 reaches the base class as 2.
        if (hasHeader && !this.queryDto.getTypeOfItem().equals("SONG_WITH_SPECIFIC_ALBUM")) {
            position--;
        }
        super.onItemClick(recyclerView, view, position, id);
    }

    @Override
    public final boolean createActionModeMenu(androidx.appcompat.view.ActionMode actionMode, androidx.appcompat.view.menu.MenuBuilder menu, MenuInflater inflater) {
        boolean hasHeader = this.listViewMode == 0 && !this.activityLayoutAndDialogHelper.isTablet();
        // Unlike onItemClick, this makes no exception for album queries; for example, 4 selected
        // rows become 3 before the base class builds the menu.
        if (hasHeader) {
            this.selectedItemCount--;
        }
        return super.createActionModeMenu(actionMode, menu, inflater);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.albumArtPath = getArguments().getString("album_art_path");
            this.playlistName = getArguments().getString("playlist_name");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the reference after super.onDestroy stops later count changes from reaching the
        // old header.
        this.headerFragment = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume requests a refresh with RELOAD_IF_REQUIRED, leaving the base class to
        // decide whether data is reloaded.
        refresh(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
    }

    @Override
    public final String getFragmentName() {
        return SongListFragment.class.getSimpleName();
    }

    protected final void loadSongHeader() {
        // Other list modes get no header, so headerFragment stays null and count updates are
        // skipped. Each call creates and adds a new header, so calling it twice adds a second
        // fragment to the same container.
        if (this.listViewMode == 0) {
            this.headerFragment = new AlbumArtHeaderFragment();
            Bundle arguments = new Bundle();
            CloudAppListQueryDto queryDto = this.queryDto;
            // The count is captured now; later changes reach the header through
            // onItemCountChanged.
            int numberOfElements = this.itemCount;
            String s = this.albumArtPath;
            String s2 = this.playlistName;
            arguments.putInt("number_of_elements", numberOfElements);
            arguments.putString("album_art_path", s);
            arguments.putString("adapter_type", queryDto.getTypeOfItem());
            arguments.putString("artist_name", queryDto.getArtistName());
            // Genre queries send the genre name as the collection name. Playlist queries also pass
            // playlist_name, which the header shows as its title for that type.
            if ("SONG_WITH_SPECIFIC_GENRE".equals(queryDto.getTypeOfItem())) {
                arguments.putString("collection_name", queryDto.getGenreName());
            } else if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(queryDto.getTypeOfItem())) {
                arguments.putString("playlist_name", s2);
                arguments.putString("collection_name", queryDto.getCollectionName());
            } else {
                arguments.putString("collection_name", queryDto.getCollectionName());
            }
            this.headerFragment.setArguments(arguments);
            // Needs an attached activity, because getActivity is used without a null check. commit
            // schedules the transaction instead of running it at once.
            androidx.fragment.app.FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
            t.add(com.att.personalcloud.R.id.headerPlaceholder, this.headerFragment);
            t.commit();
        }
    }
}
