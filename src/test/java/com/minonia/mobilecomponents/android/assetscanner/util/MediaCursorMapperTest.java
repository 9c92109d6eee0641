/*
 * Feeds four MediaStore-shaped rows through MediaCursorMapper.createItem and checks the
 * AssetFolderItem built from each. The mapper takes its logger and helpers from the app's graph.
 * The cursor is a MatrixCursor built on the mapper's own extended projection, and every row is
 * mapped against the external Files content uri. The checks cover data class type, id, the uri
 * built from relative path and name, and named attributes. They also cover size, the date in
 * milliseconds and the per-kind content uri stored in idPathFile.
 */
package com.minonia.mobilecomponents.android.assetscanner.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem;
import com.minonia.mobilecomponents.android.common.folderitems.Attribute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each scanned MediaStore row becomes an item of its media kind, with its id, content uri, title, mime type, size and date. */
@RunWith(RobolectricTestRunner.class)
// Built as the app graph builds it for the asset scanner, from the graph's logger, file, storage and media file helpers.
public class MediaCursorMapperTest {

    /**
     * Returns the value of the first attribute with the given name, cast to String. A missing name
     * fails the test with an AssertionError that names it, instead of returning null.
     */
    private static String attribute(AssetFolderItem item, String name) {
        for (Attribute attribute : item.getAttributes()) {
            if (name.equals(attribute.getName())) {
                return (String) attribute.getValue();
            }
        }
        throw new AssertionError("no attribute " + name);
    }

    @Test
    public void mapsPictureVideoSongAndFileRowsOfAScopedMediaStore() {
        ApplicationComponentImpl component = AppGraphAccess.component();
        MediaCursorMapper mapper = new MediaCursorMapper(ApplicationComponentImpl.getLogProvider(component).get(),
                ApplicationComponentImpl.getFileProvider(component).get(),
                ApplicationComponentImpl.storageManagerProvider(component).get(),
                ApplicationComponentImpl.getTimeoutProvider(component).get());
        // scanned with the projection the mapper declares: id, media type, relative path, name, mime, size, added, duration, artist, title
        MatrixCursor cursor = new MatrixCursor(MediaCursorMapper.Companion.getExtendedProjection());
        // Values follow the projection order. The second column is the MediaStore media type: 1
        // image, 3 video, 2 audio and 0 none. The seventh is the added date in seconds.
        cursor.addRow(new Object[] {7L, 1, "DCIM/Camera", "a.jpg", "image/jpeg", 1234L, 1700000000L, null, null, "a"});
        // The relative path ends in a slash, yet the uri checked below is "/Movies/v.mp4", so path
        // and name are joined without a doubled separator.
        cursor.addRow(new Object[] {8L, 3, "Movies/", "v.mp4", "video/mp4", 5000L, 1700000100L, "61000", null, null});
        // The song's mime type is null; it comes back as "?" below.
        cursor.addRow(new Object[] {9L, 2, "Music", "s.mp3", null, 300L, 1700000200L, "180000", "Band", "Song"});
        // Media type 0 marks a row with no media kind, which is mapped as a plain document.
        cursor.addRow(new Object[] {10L, 0, "Documents", "r.pdf", "application/pdf", 99L, 1700000300L, null, null, "r"});
        // Every row gets this Files uri. Only the document keeps it in idPathFile, while each
        // media kind gets its own collection uri.
        Uri files = MediaStore.Files.getContentUri("external");

        // A MatrixCursor starts before its first row, so each createItem call is preceded by
        // moveToNext.
        cursor.moveToNext();
        AssetFolderItem picture = mapper.createItem(cursor, files);
        assertEquals(32L, picture.getDataClassType());
        assertEquals(7L, picture.getIdentifier());
        // The uri is "/" + relative path + "/" + file name, with no scheme.
        assertEquals("/DCIM/Camera/a.jpg", picture.getUri().toString());
        assertEquals("a.jpg", picture.getName());
        assertEquals("a", attribute(picture, "title"));
        assertEquals("image/jpeg", attribute(picture, "mimeType"));
        // The projection has no orientation column, yet the picture still carries orientation "0".
        assertEquals("0", attribute(picture, "orientation"));
        assertEquals(1234L, picture.getSize());
        // MediaStore dates are seconds
        assertEquals(1700000000000L, picture.getDateCreated().getTime());
        // pictures are read in the original, with their location kept
        Uri content = Uri.parse(attribute(picture, "idPathFile"));
        // Only paths are compared, since setRequireOriginal adds a query parameter that a plain
        // appended-id uri lacks.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7L).getPath(), content.getPath());
        assertTrue(MediaStore.getRequireOriginal(content));

        cursor.moveToNext();
        AssetFolderItem video = mapper.createItem(cursor, files);
        assertEquals(64L, video.getDataClassType());
        assertEquals("/Movies/v.mp4", video.getUri().toString());
        // a video without a title is titled by its file name
        assertEquals("v.mp4", attribute(video, "title"));
        // Duration is kept as the cursor's string, "61000" milliseconds.
        assertEquals("61000", attribute(video, "duration"));
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 8L).getPath(),
                Uri.parse(attribute(video, "idPathFile")).getPath());

        cursor.moveToNext();
        AssetFolderItem song = mapper.createItem(cursor, files);
        assertEquals(16L, song.getDataClassType());
        assertEquals("Song", attribute(song, "title"));
        assertEquals("Band", attribute(song, "artistName"));
        assertEquals("180000", attribute(song, "duration"));
        // A null mime type is replaced by "?".
        assertEquals("?", attribute(song, "mimeType"));
        // The projection has no album column, and albumId comes back as "0".
        assertEquals("0", attribute(song, "albumId"));
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 9L).getPath(),
                Uri.parse(attribute(song, "idPathFile")).getPath());

        cursor.moveToNext();
        AssetFolderItem document = mapper.createItem(cursor, files);
        assertEquals(4L, document.getDataClassType());
        assertEquals(10L, document.getIdentifier());
        assertEquals("r.pdf", document.getName());
        assertEquals("/Documents/r.pdf", document.getUri().toString());
        // The whole string is compared here, as the document uri is the Files uri plus the id,
        // with no extra query.
        assertEquals(ContentUris.withAppendedId(files, 10L).toString(), attribute(document, "idPathFile"));
        assertEquals("application/pdf", attribute(document, "mimeType"));
        assertEquals(99L, document.getSize());
        // without a modified date the added date counts
        assertEquals(1700000300000L, document.getDateCreated().getTime());
        cursor.close();
    }
}
