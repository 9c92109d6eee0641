/*
 * Exercises the graph's PlaylistService against a CloudStorageSession. Two pictures are put under
 * DCIM and the index is synced, then one album is created, filled with both pictures, listed,
 * renamed and deleted. Each service call reports through a Kotlin callback (result, error) that
 * stores the result in an AtomicReference. The assertions that follow each call right away require
 * that callback to have run before the call returns.
 */
package com.minonia.mobilecomponents.android.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.minonia.android.testsupport.CloudStorageSession;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.RepositoryPath;
import com.minonia.mobilecomponents.android.playlist.models.FetchParams;
import com.minonia.mobilecomponents.android.playlist.models.Playlist;
import com.minonia.mobilecomponents.android.playlist.models.PlaylistPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An album kept on the cloud storage replacement's extension through the graph's playlist service: created,
 * given two synced pictures, listed among the picture albums with them, renamed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAlbumTest {

    /**
     * The same type is set on the created album and passed as the fetch filter in pictureAlbums,
     * so the listing finds the album.
     */
    private static final long PICTURES = 32L;

    @Test
    public void anAlbumIsCreatedFilledListedRenamedAndDeleted() throws Exception {
        // The session is closed by try-with-resources even when an assertion fails.
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            cloud.put("DCIM/one.jpg", new byte[] {1});
            cloud.put("DCIM/two.jpg", new byte[] {2});
            // The pictures are added to the album only after syncIndex reports "synced".
            assertEquals("synced", cloud.syncIndex());
            PlaylistService albums = cloud.graph.getB_providePlaylistService$personalcloud().get();

            Playlist album = new Playlist();
            album.setName("Holiday");
            album.setType(PICTURES);
            album.setItems(Collections.<FolderItem>emptyList());
            album.setClientAttributes(Collections.<String, String>emptyMap());
            album.setSystemAttributes(new HashMap<>());
            AtomicReference<Playlist> created = new AtomicReference<>();
            albums.createPlaylist(album, (result, error) -> {
                created.set(result);
                return kotlin.Unit.INSTANCE;
            });
            // The uid is given by the service; the addContent, rename and delete calls that follow
            // all act on this created or listed album.
            assertNotNull(created.get().getUid());

            AtomicReference<List<RepositoryPath>> added = new AtomicReference<>();
            // The two paths name the files put under DCIM, with a "Phone:/" prefix.
            albums.addContent(created.get(), List.of("Phone:/DCIM/one.jpg", "Phone:/DCIM/two.jpg"), (paths, error) -> {
                added.set(paths);
                return kotlin.Unit.INSTANCE;
            });
            assertEquals(2, added.get().size());

            List<Playlist> listed = pictureAlbums(albums);
            assertEquals(1, listed.size());
            assertEquals("Holiday", listed.get(0).getName());
            // The valid path count of 2 confirms that both paths added resolve to items.
            assertEquals(2, listed.get(0).getValidPathCount());
            List<String> names = new ArrayList<>();
            for (FolderItem item : listed.get(0).getItems()) {
                names.add(item.getName());
            }
            // The items' order isn't asserted, so the names are sorted before the comparison.
            Collections.sort(names);
            assertEquals(List.of("one.jpg", "two.jpg"), names);

            // The listed album, which carries its uid, is renamed and sent back, so the update and
            // the later delete target the stored album.
            Playlist renamed = listed.get(0);
            renamed.setName("Trip");
            AtomicReference<Playlist> updated = new AtomicReference<>();
            albums.updatePlaylistMetadata(renamed, (result, error) -> {
                updated.set(result);
                return kotlin.Unit.INSTANCE;
            });
            assertEquals("Trip", updated.get().getName());
            // Fetching again shows that the new name was kept by the service, not only in the
            // returned object.
            assertEquals("Trip", pictureAlbums(albums).get(0).getName());

            AtomicReference<Boolean> deleted = new AtomicReference<>();
            albums.deletePlaylist(renamed, (result, error) -> {
                deleted.set(result);
                return kotlin.Unit.INSTANCE;
            });
            assertTrue(deleted.get());
            // The empty list relies on pictureAlbums turning a null first page into an empty list.
            assertTrue(pictureAlbums(albums).isEmpty());
        }
    }

    /** The picture albums, as the albums list fetches its first page. */
    static List<Playlist> pictureAlbums(PlaylistService albums) {
        // Only the first page, of up to 50 albums, is read.
        AtomicReference<PlaylistPager> pager = new AtomicReference<>();
        albums.fetchPlaylists(new FetchParams(0, 50, "name", true), PICTURES, (result, error) -> {
            pager.set(result);
            return kotlin.Unit.INSTANCE;
        });
        List<Playlist> page = pager.get().getPages().get(0);
        // A null first page, as can happen when no album is left, becomes an empty list.
        return page == null ? List.of() : page;
    }
}
