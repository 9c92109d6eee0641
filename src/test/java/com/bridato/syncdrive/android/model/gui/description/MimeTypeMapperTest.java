/*
 * Checks the mapper from the app's graph by two rules. A recognised mime type decides the media
 * type whatever the extension says. Otherwise the extension decides, matched without regard to
 * case, and the result is null when neither matches. The second test covers the extension-to-mime
 * lookup and the video checks, where isVideoMimeType accepts fewer types than the static prefix
 * check.
 */
package com.bridato.syncdrive.android.model.gui.description;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A file's media type is decided by its mime type first, then by its extension against the configured lists. */
@RunWith(RobolectricTestRunner.class)
// The mapper comes from the app's own graph, with the configuration's default extension lists.
public class MimeTypeMapperTest {

    private static MimeTypeMapper mapper() {
        return ApplicationComponentImpl.getMimeTypeMapperProvider(AppGraphAccess.component()).get();
    }

    @Test
    public void decidesTheMediaTypeByMimeTypeThenByExtension() {
        MimeTypeMapper mapper = mapper();
        // a recognised mime type decides, whatever the extension says
        assertEquals("SONG", mapper.getMediaType("audio/mpeg", "jpg"));
        // A recognised mime type maps even with a null extension, and "application/ogg" maps to
        // SONG, so the mapping does not go by prefix alone.
        assertEquals("SONG", mapper.getMediaType("application/ogg", null));
        assertEquals("PICTURE", mapper.getMediaType("image/heic", "mp3"));
        assertEquals("MOVIE", mapper.getMediaType("video/quicktime", "pdf"));
        assertEquals("DOCUMENT", mapper.getMediaType("application/pdf", "mov"));
        // otherwise the extension decides, in any case
        assertEquals("SONG", mapper.getMediaType("application/x-unknown", "MP3"));
        // A null mime type goes straight to the extension lists.
        assertEquals("SONG", mapper.getMediaType(null, "flac"));
        // The uppercase "JPG" still matches, so extensions are compared without regard to case.
        assertEquals("PICTURE", mapper.getMediaType(null, "JPG"));
        assertEquals("MOVIE", mapper.getMediaType(null, "mov"));
        assertEquals("DOCUMENT", mapper.getMediaType(null, "docx"));
        // An extension in none of the lists gives null.
        assertNull(mapper.getMediaType(null, "exe"));
        // With both arguments null the result is null rather than an exception.
        assertNull(mapper.getMediaType(null, null));
    }

    @Test
    public void mapsExtensionsToMimeTypesAndKnowsThePlayableVideoTypes() {
        MimeTypeMapper mapper = mapper();
        assertEquals("image/jpeg", mapper.getMimeTypeForExtension("jpg"));
        assertEquals("audio/mpeg", mapper.getMimeTypeForExtension("mp3"));
        assertEquals("application/pdf", mapper.getMimeTypeForExtension("pdf"));
        assertEquals("application/vnd.oasis.opendocument.presentation", mapper.getMimeTypeForExtension("odp"));
        assertEquals("video/3gpp2", mapper.getMimeTypeForExtension("3g2"));
        // An unknown extension gives null.
        assertNull(mapper.getMimeTypeForExtension("nope"));

        assertTrue(mapper.isVideoMimeType("video/mp4"));
        assertTrue(mapper.isVideoMimeType("video/3gpp"));
        // "video/quicktime" is not among the types isVideoMimeType accepts, yet the static
        // isVideoMimePrefix accepts it because it checks only the "video/" prefix.
        assertFalse(mapper.isVideoMimeType("video/quicktime"));
        assertTrue(MimeTypeMapper.isVideoMimePrefix("video/quicktime"));
        assertFalse(mapper.isDocumentMimeType("image/png"));
    }
}
