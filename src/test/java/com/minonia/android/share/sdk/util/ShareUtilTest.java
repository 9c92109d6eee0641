/*
 * Checks two ShareUtil conversions taken from the app graph. The first turns a mixed list of
 * description items into ShareableFolderItem entries and compares the whole list in order. The
 * second syncs one uploaded clip through a CloudStorageSession, creates a video playlist holding
 * it, and expands that playlist back into its clips.
 */
package com.minonia.android.share.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MemoryDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;
import com.minonia.android.cloudshare.ShareItemType;
import com.minonia.android.cloudshare.model.ShareableFolderItem;
import com.minonia.android.testsupport.CloudStorageSession;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A share link is created for the chosen items: each file by its content token and kind, a memory as a collection. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the util comes from it as the share link model gets it.
public class ShareUtilTest {

    /**
     * Sets the title, content token, content type and size on the item, and builds its URI from a
     * fixed prefix plus the token, so tok-1 yields the URI the first expected entry carries. The
     * same size goes into both the content type and the item.
     */
    private static <T extends DescriptionItem> T file(T item, String title, String token, String mime, long size) {
        item.setTitle(title);
        item.setContentToken(token);
        item.setContentType(new ContentType(mime, size));
        item.setSize(size);
        item.setUri("https://cloud.test/" + token);
        return item;
    }

    @Test
    public void eachChosenItemBecomesAShareEntryOfItsKind() {
        ShareUtil share = AppGraphAccess.component().getB_provideShareUtil$personalcloud().get();
        MovieDescriptionItem clip = file(new MovieDescriptionItem(), "Unknown Title", "tok-2", "video/mp4", 300L);
        clip.setFileName("clip.mp4");
        SongDescriptionItem song = file(new SongDescriptionItem(), "", "tok-3", "audio/mpeg", 40L);
        song.setCollectionName("Road trip");
        // A memory has no file fields, only a collection name and a group UID. The expected
        // collection entry keeps those two and leaves its other fields null.
        MemoryDescriptionItem memory = new MemoryDescriptionItem(null, Collections.emptyList());
        memory.setCollectionName("Summer 2020");
        memory.setGroupUID("memory-9");

        // Five items go in and four entries are expected: the folder yields none, and the others
        // keep their input order.
        List<ShareableFolderItem> shared = share.toShareItems(Arrays.asList(
                file(new PictureDescriptionItem(), "Beach", "tok-1", "image/jpeg", 10L),
                clip, new FolderDescriptionItem(1, false), song, memory));

        // List equality compares element by element with ShareableFolderItem.equals, so the order
        // and every field must match, including the kind image, video or audio.
        assertEquals(Arrays.asList(
                new ShareableFolderItem("https://cloud.test/tok-1", 10L, "image/jpeg", "tok-1", "Beach",
                        ShareItemType.file, "image", null),
                // a movie with the placeholder title is shared under its file name
                new ShareableFolderItem("https://cloud.test/tok-2", 300L, "video/mp4", "tok-2", "clip.mp4",
                        ShareItemType.file, "video", null),
                // folders are left out; an untitled song takes its album's name
                new ShareableFolderItem("https://cloud.test/tok-3", 40L, "audio/mpeg", "tok-3", "Road trip",
                        ShareItemType.file, "audio", null),
                new ShareableFolderItem(null, null, null, null, "Summer 2020", ShareItemType.collection, null,
                        "memory-9")), shared);
    }

    @Test
    public void aVideoCollectionIsSharedAsTheClipsItHolds() throws Exception {
        // The try-with-resources block closes the session's server and deletes its folder even
        // when an assertion fails.
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            // Sixty-four zero bytes go under the user's Phone repository, as an upload from
            // another device would. The next assertion requires the sync to report synced before
            // the playlist is created.
            cloud.put("Movies/clip.mp4", new byte[64]);
            assertEquals("synced", cloud.syncIndex());
            // The playlist names the clip by the repository name, a colon and its path. The
            // returned model's uid becomes the collection's group UID.
            PlaylistDefinitionModel created = cloud.graph.getB_providePlaylistDefinitionService$personalcloud().get()
                    .syncPlaylist("Holiday", "video", List.of("Phone:/Movies/clip.mp4"), false, Map.of(), new HashMap<>());
            VideoCollectionsDescriptionItem collection = new VideoCollectionsDescriptionItem();
            collection.setGroupUID(created.getUid());
            collection.setCollectionName("Holiday");

            // preparePlaylists must turn the collection into exactly one item, a
            // MovieDescriptionItem for clip.mp4.
            List<DescriptionItem> items = cloud.graph.getB_provideShareUtil$personalcloud().get()
                    .preparePlaylists(List.<GroupDescriptionItem>of(collection));
            assertEquals(1, items.size());
            assertTrue(items.get(0) instanceof MovieDescriptionItem);
            assertEquals("clip.mp4", items.get(0).getFileName());
        }
    }
}
