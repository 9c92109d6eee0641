package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;

/**
 * Creates the play and song tasks a data view runs over a query or a song group.
 */
public interface FileTaskRunner {

    /** A task that plays the songs of the query. */
    AlbumTaskHandler createPlayTask(Object caller, CloudAppQueryDto query);

    /** A task that loads the songs of the song group. */
    AlbumTaskHandler createSongGroupTask(Object caller, SongGroupsDescriptionItem songGroup);

    /** A task that loads the songs of the query. */
    AlbumTaskHandler createSongTask(Object caller, CloudAppQueryDto query);
}
