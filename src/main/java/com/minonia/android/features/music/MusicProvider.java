package com.minonia.android.features.music;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

/**
 * The music player a view hands songs to: reset before a new play-now list is built from the
 * selected songs.
 */
public interface MusicProvider {

    /** Clears the current play-now list. */
    void reset();

    /** The play-now item for the songs, starting at the index. */
    PlayNowDescriptionItem createPlayNowItem(int startIndex, List<DescriptionItem> songs);
}
