package com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl;

import static org.junit.Assert.assertEquals;

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters;
import com.minonia.android.testsupport.CloudStorageSession;
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppQueryRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A music playlist made through the graph's playlist definition service from a song synced into the index, and
 * read back through the older list of its elements that the songs of a playlist are shown from.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMusicPlaylistTest {

    @Test
    public void aSyncedSongIsPutIntoAMusicPlaylistAndListedFromIt() throws Exception {
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            cloud.put("Music/anthem.mp3", new byte[2048]);
            assertEquals("synced", cloud.syncIndex());
            PlaylistDefinitionService playlists = cloud.graph.getB_providePlaylistDefinitionService$personalcloud().get();

            PlaylistDefinitionModel created = playlists.syncPlaylist("Road trip", "music",
                    List.of("Phone:/Music/anthem.mp3"), false, Map.of(), new HashMap<>());
            assertEquals("Road trip", created.getName());

            PlaylistDefinitionParameters list = new PlaylistDefinitionParameters();
            list.setSpecificPlaylistUID(created.getUid());
            List<CloudAppQueryRequest> songs = playlists.getPlaylistDefinitionRequest(list).getItems();
            assertEquals(1, songs.size());
            assertEquals("anthem.mp3", songs.get(0).getName());
            // the list parser keeps an element's media type as the request's parent id
            assertEquals("audio/mpeg", songs.get(0).getParentId());
            assertEquals(Long.valueOf(2048), songs.get(0).getSize());
        }
    }
}
