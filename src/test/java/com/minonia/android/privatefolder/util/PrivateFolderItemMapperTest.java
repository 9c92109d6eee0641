/*
 * Checks the two directions of the private folder item mapper. toDescriptionItem picks a
 * description item class from the item's type value or its container flag, and copies the name,
 * paths, size, checksum, date and content uri. fromDescriptionItem, a static method, turns that
 * description item back into a PrivateFolderItem equal to the one it came from. The second test
 * relies on both directions keeping every field the first test lists, because it compares whole
 * objects with equals.
 */
package com.minonia.android.privatefolder.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.NotSupportedDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderItem;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The private folder's files are shown as items of their kind, and a shown item maps back to the same file. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the mapper comes from it as the private folder screens get it.
public class PrivateFolderItemMapperTest {

    /**
     * Taken from the app graph, so the mapper has the same dependencies as on the private folder
     * screens.
     */
    private final PrivateFolderItemMapper mapper = AppGraphAccess.component().getB_providePrivateFolderItemMapper$personalcloud().get();
    /**
     * A fixed date lets the date assertion and the round-trip equality compare exact values.
     */
    private final Date created = new Date(1_600_000_000_000L);

    /**
     * Builds a non-container file under /private/Trip with a content uri named after the file, a
     * size of 2048, repository repo-1 and a checksum of "sum-" plus the name; only the type value
     * changes between calls.
     */
    private PrivateFolderItem file(String name, long type) {
        return new PrivateFolderItem("/private/Trip/" + name, Uri.parse("content://media/external/file/" + name), created, name, 2048L, type, "repo-1", "/Trip",
                "/private/Trip/" + name, Collections.emptyList(), Collections.emptyList(), "sum-" + name, null,
                Collections.emptyList(), null, null, false, Collections.emptyList());
    }

    @Test
    public void eachDataClassIsShownAsItsKindOfItem() {
        DescriptionItem picture = mapper.toDescriptionItem(file("beach.jpg", 32L));
        assertTrue(picture instanceof PictureDescriptionItem);
        assertEquals("beach.jpg", picture.getFileName());
        // The extension is the part of the file name after its dot: "beach.jpg" gives "jpg".
        assertEquals("jpg", picture.getExtension());
        // The same path becomes both the local file path and the identifier.
        assertEquals("/private/Trip/beach.jpg", picture.getLocalFilePath());
        assertEquals("/private/Trip/beach.jpg", picture.getIdentifier());
        assertEquals(2048L, picture.getSize());
        assertEquals("sum-beach.jpg", picture.getChecksum());
        assertEquals(created, picture.getDateCreated());
        // on scoped storage the item is opened by its content uri
        assertEquals("content://media/external/file/beach.jpg", picture.getUri().toString());

        assertTrue(mapper.toDescriptionItem(file("clip.mp4", 64L)) instanceof MovieDescriptionItem);
        assertTrue(mapper.toDescriptionItem(file("notes.pdf", 4L)) instanceof DocumentDescriptionItem);
        assertTrue(mapper.toDescriptionItem(file("song.mp3", 16L)) instanceof SongDescriptionItem);
        assertTrue(mapper.toDescriptionItem(file("data.bin", 2L)) instanceof NotSupportedDescriptionItem);

        // A folder: no uri, size and type 0, parent "/", no checksum, and the container flag set
        // to true.
        PrivateFolderItem trip = new PrivateFolderItem("/private/Trip", null, created, "Trip", 0L, 0L, "repo-1", "/",
                "/private/Trip", Collections.emptyList(), Collections.emptyList(), null, null, Collections.emptyList(),
                null, null, true, Collections.emptyList());
        assertTrue(mapper.toDescriptionItem(trip) instanceof FolderDescriptionItem);

        // an item without a uri (and no repository to build an id from) has no id path, not the text "null"
        PrivateFolderItem noUri = new PrivateFolderItem("/private/Trip/x.jpg", null, created, "x.jpg", 2048L, 32L, null, null,
                "/private/Trip/x.jpg", Collections.emptyList(), Collections.emptyList(), "sum-x.jpg", null,
                Collections.emptyList(), null, null, false, Collections.emptyList());
        // TextUtils.isEmpty accepts both null and "", so either result passes, while the text
        // "null" fails.
        assertTrue(TextUtils.isEmpty(mapper.toDescriptionItem(noUri).getIdPathFile()));
    }

    @Test
    public void aShownItemMapsBackToTheSameFile() {
        PrivateFolderItem beach = file("beach.jpg", 32L);
        // Equality holds only if the reverse mapping rebuilds every field, including the uri and
        // the fixed date.
        assertEquals(beach, PrivateFolderItemMapper.fromDescriptionItem(mapper.toDescriptionItem(beach)));

        // a folder maps back as a container, with no identifier of its own but its path
        PrivateFolderItem trip = new PrivateFolderItem("/private/Trip", null, created, "Trip", 0L, 0L, "repo-1", "/",
                "/private/Trip", Collections.emptyList(), Collections.emptyList(), null, null, Collections.emptyList(),
                null, null, true, Collections.emptyList());
        // The folder is mapped forward and back, and then its fields are checked one at a time.
        PrivateFolderItem back = PrivateFolderItemMapper.fromDescriptionItem(mapper.toDescriptionItem(trip));
        assertTrue(back.isContainer());
        assertEquals("/private/Trip", back.getAbsolutePath());
        assertEquals("Trip", back.getName());
        assertEquals("/", back.getParentFolderPath());
        // The folder had no checksum going in, and the round trip gives none back.
        assertNull(back.getChecksum());
        // A plain file keeps its non-container flag through the round trip.
        assertFalse(PrivateFolderItemMapper.fromDescriptionItem(mapper.toDescriptionItem(beach)).isContainer());
    }
}
