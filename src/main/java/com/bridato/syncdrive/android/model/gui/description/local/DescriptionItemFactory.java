/*
 * Maps FolderItem entries onto picture, movie, song and document description items. Static helpers
 * read the item: attributes are looked up by name and only String values count, a non-Long
 * identifier becomes -1, and populateCommonFields sets the content type and size from the mimeType
 * attribute and the item size. The instance methods add what needs injected helpers: album tagging
 * by the scan-path tagger once the local path is set, screenshot classification for EXIF pictures,
 * MediaStore video URIs, album art for songs and a MIME fallback for documents. The IfFile
 * variants return null when the URI names a directory.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.features.scanpathalbums.ScanPathSourceTagger;
import com.minonia.android.features.screenshotsalbum.ScreenshotClassifier;
import com.minonia.mobilecomponents.android.common.folderitems.Attribute;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils;
import com.minonia.mockable.java.io.MockableFile;

import java.io.File;
import java.util.List;

/**
 * Provides helper methods to convert folder items into subclasses of {@link DescriptionItem}.
 */
public class DescriptionItemFactory {
    private final MockableFile fileWrapper;
    protected final MediaFileUtils storageUtil;
    private final MimeTypeMapper mimeTypeMapper;
    private final Context context;
    /**
     * Used only by createPictureDescriptionItemWithExif.
     */
    private final ScreenshotClassifier screenshotsAlbumManager;
    /**
     * Called by the picture and movie builders after the local path is set, because it receives
     * that path; song and document items are not tagged.
     */
    private final ScanPathSourceTagger scanPathAlbumManager;

    public DescriptionItemFactory(MockableFile fileWrapper,
                                  ScreenshotClassifier screenshotsAlbumManager,
                                  ScanPathSourceTagger scanPathAlbumManager,
                                  MediaFileUtils storageUtil, Context context,
                                  MimeTypeMapper mimeTypeMapper) {
        this.context = context;
        this.fileWrapper = fileWrapper;
        this.storageUtil = storageUtil;
        this.mimeTypeMapper = mimeTypeMapper;
        this.screenshotsAlbumManager = screenshotsAlbumManager;
        this.scanPathAlbumManager = scanPathAlbumManager;
    }


    public static void setSongId(FolderItem fi) {
        final DescriptionItem di = new SongDescriptionItem();
        di.setId(getIdentifierLong(fi));

        populateCommonFields(di, fi);
    }

    /**
     * Sets path, name, content type and size but no id; an empty URI string leaves the path null.
     */
    public static SongDescriptionItem createSongDescriptionItem(FolderItem fi) {
        SongDescriptionItem item = new SongDescriptionItem();
        item.setLocalFilePath(getUriString(fi));
        item.setFileName(fi.getName());
        populateCommonFields(item, fi);
        return item;
    }

    /**
     * Returns the string value of the attribute with the given name, or null if there is none.
     */
    @Nullable
    private static String findAttributeValue(String name, List<Attribute> attributes) {
        final String v;
        // First match wins. A matching name whose value is not a String is skipped and the search
        // goes on, so a later String entry with that name can still be returned. The attribute
        // list must not be null, because iterating it would throw.
        for (Attribute attr : attributes) {
            if (name.equals(attr.getName()) && attr.getValue() instanceof String) {
                v = (String) attr.getValue();
                return v;
            }
        }
        return null;
    }

    /**
     * Only a boxed Long counts: an Integer 5 or a String "5" both yield -1, which
     * createMovieDescriptionItemFromStore treats as having no MediaStore id.
     */
    private static long getIdentifierLong(FolderItem fi) {
        final Object id = fi.getIdentifier();
        final long idL;
        if (id instanceof Long) {
            idL = ((Long) id).longValue();
        } else {
            idL = -1L;
        }
        return idL;
    }


    @Nullable
    private static String getUriString(FolderItem fi) {
        // The URI must be non-null here, since toString() is called on it. An empty string form
        // becomes null, so items get no path rather than an empty one.
        final Uri uri = fi.getUri();
        final boolean isString = !TextUtils.isEmpty(uri.toString());
        return isString ? uri.toString() : null;
    }

    /**
     * The mimeType attribute may be absent, which gives a ContentType with a null type; the size
     * is copied into both the content type and the item.
     */
    private static void populateCommonFields(DescriptionItem item, FolderItem fi) {
        final String mimeType = findAttributeValue("mimeType", fi.getAttributes());
        item.setContentType(new ContentType(mimeType, fi.getSize()));
        item.setSize(fi.getSize());
    }

    public final MovieDescriptionItem createMovieDescriptionItem(FolderItem fi) {
        final MovieDescriptionItem item = new MovieDescriptionItem();
        item.setId(getIdentifierLong(fi));
        item.setLocalFilePath(getUriString(fi));
        populateCommonFields(item, fi);
        // Tagging runs after setLocalFilePath, because the tagger is handed the path just stored.
        scanPathAlbumManager.tagScanPathSource(item.getLocalFilePath(), item);
        return item;
    }

    public final PictureDescriptionItem createPictureDescriptionItem(FolderItem fi) {
        final PictureDescriptionItem item = new PictureDescriptionItem();
        item.setId(getIdentifierLong(fi));
        populateCommonFields(item, fi);
        item.setLocalFilePath(getUriString(fi));
        scanPathAlbumManager.tagScanPathSource(item.getLocalFilePath(), item);
        return item;
    }

    /**
     * The title comes from the title attribute and falls back to the file name.
     */
    public final MovieDescriptionItem createMovieDescriptionItemFromStore(FolderItem fi, StorageManager2 storageManager2) {
        final MovieDescriptionItem movieItem = new MovieDescriptionItem();
        final long id = getIdentifierLong(fi);
        final String name = fi.getName();
        final String title = findAttributeValue("title", fi.getAttributes());

        if (title != null) {
            movieItem.setTitle(title);
        } else {
            movieItem.setTitle(name);
        }

        movieItem.setLocalFilePath(getUriString(fi));
        movieItem.setId(id);
        // A MediaStore id URI is built only for identifiers of 0 or more, so the -1 from a
        // non-Long identifier leaves idPathFile unset. The URI combines the external video content
        // URI with the collection URI that storageManager2 reports for MediaStore.Video.Media.
        if (0L <= id) {
            final Uri uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            final Uri existingFileSyncCollectionUri1 =
                    storageManager2.getCollectionUri(MediaStore.Video.Media.class);
            final Uri mediaIdUri =
                    storageUtil.buildMediaUri(uri, existingFileSyncCollectionUri1, id, true);
            movieItem.setIdPathFile(mediaIdUri.toString());
        }
        movieItem.setFileName(name);
        movieItem.setCreationDate(fi.getDateCreated());
        populateCommonFields(movieItem, fi);
        scanPathAlbumManager.tagScanPathSource(movieItem.getLocalFilePath(), movieItem);
        return movieItem;
    }

    /**
     * Fills the EXIF-related fields from attributes, all as strings; a missing attribute leaves
     * its field null.
     */
    public final PictureDescriptionItem createPictureDescriptionItemWithExif(FolderItem fi) {
        final PictureDescriptionItem item = new PictureDescriptionItem();
        item.setOrientation(findAttributeValue("orientation", fi.getAttributes()));
        item.setId(getIdentifierLong(fi));
        item.setLocalFilePath(getUriString(fi));
        item.setIdPathFile(findAttributeValue("idPathFile", fi.getAttributes()));
        item.setTitle(findAttributeValue("title", fi.getAttributes()));
        item.setFileName(fi.getName());
        item.setCreationDate(fi.getDateCreated());
        populateCommonFields(item, fi);
        // Classification and tagging both read the local path, so they come after
        // setLocalFilePath.
        screenshotsAlbumManager.classify(item, item.getLocalFilePath());
        scanPathAlbumManager.tagScanPathSource(item.getLocalFilePath(), item);
        return item;
    }

    public final SongDescriptionItem createSongDescriptionItemWithArt(FolderItem fi, MediaQueryHelper helper) {
        SongDescriptionItem item = new SongDescriptionItem();
        item.setTitle(findAttributeValue("title", fi.getAttributes()));
        item.setAuthor(findAttributeValue("artistName", fi.getAttributes()));
        item.setLenghtTime(findAttributeValue("duration", fi.getAttributes()));
        item.setLocalFilePath(getUriString(fi));
        item.setFileName(fi.getName());
        // The extension is taken from the file name here, whereas documents take it from the URI
        // string.
        item.setExtension(Path.retrieveExtension(fi.getName()));
        item.setCreationDate(fi.getDateCreated());
        item.setIdPathFile(findAttributeValue("idPathFile", fi.getAttributes()));
        final String albumId = findAttributeValue("albumId", fi.getAttributes());
        if (null != albumId) {
            // Only runs when albumId is present. If "idPathFile" is then missing, the art is not
            // treated as external.
            final String idPathFile = findAttributeValue("idPathFile", fi.getAttributes());
            // The album art lookup counts as external only when idPathFile contains the external
            // audio content URI as text.
            final boolean external = null != idPathFile && idPathFile.contains(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString());
            final String albumArtPath = helper.getAlbumArtPath(context, albumId, external);
            item.setAlbumArtPath(albumArtPath);
        }
        populateCommonFields(item, fi);
        return item;
    }

    public final MovieDescriptionItem createMovieDescriptionItemIfFile(FolderItem fi) {
        final MovieDescriptionItem item = new MovieDescriptionItem();
        final Uri uri = fi.getUri();
        // A null URI becomes the empty string, which is treated as not a directory, so the item is
        // still built, with a null local path.
        final String path = null != uri ? uri.toString() : "";
        final boolean isDirectory;
        if (TextUtils.isEmpty(path)) {
            isDirectory = false;
        } else {
            // The URI text is checked as a file path. An existing directory at that path makes the
            // method return null, while a path with nothing there, such as a content URI string,
            // counts as a file.
            isDirectory = new File(path).isDirectory();
        }
        if (isDirectory) {
            return null;
        }

        item.setLocalFilePath(TextUtils.isEmpty(path) ? null : path);
        item.setFileName(fi.getName());
        populateCommonFields(item, fi);
        scanPathAlbumManager.tagScanPathSource(item.getLocalFilePath(), item);

        return item;
    }

    /**
     * Same steps as createMovieDescriptionItemIfFile, producing a picture item.
     */
    public final PictureDescriptionItem createPictureDescriptionItemIfFile(FolderItem fi) {
        final PictureDescriptionItem item = new PictureDescriptionItem();
        final Uri uri = fi.getUri();
        final String path = null != uri ? uri.toString() : "";
        final boolean isDirectory;
        if (TextUtils.isEmpty(path)) {
            isDirectory = false;
        } else {
            isDirectory = new File(path).isDirectory();
        }
        if (isDirectory) {
            return null;
        }
        item.setLocalFilePath(TextUtils.isEmpty(path) ? null : path);
        item.setFileName(fi.getName());
        populateCommonFields(item, fi);
        scanPathAlbumManager.tagScanPathSource(item.getLocalFilePath(), item);
        return item;
    }

    public final DocumentDescriptionItem createDocumentDescriptionItem(FolderItem fi) {
        final DocumentDescriptionItem item = new DocumentDescriptionItem();
        // Both branches set the name, idPathFile and the extension taken from the URI string; only
        // the scoped-storage branch also sets the id.
        if (MediaStoreUtils.isExternalStorageScoped()) {
            item.setFileName(fi.getName());
            item.setId(getIdentifierLong(fi));
            item.setIdPathFile(findAttributeValue("idPathFile", fi.getAttributes()));
            item.setExtension(Path.retrieveExtension(getUriString(fi)));
        } else {
            item.setFileName(fi.getName());
            item.setIdPathFile(findAttributeValue("idPathFile", fi.getAttributes()));
            item.setExtension(Path.retrieveExtension(getUriString(fi)));
        }
        final String path = findAttributeValue("mimeType", fi.getAttributes());
        // Without a mimeType attribute, the type is looked up by the extension after passing it
        // through c.u. If the mapper returns null, the name, also passed through c.u, decides: a
        // name ending in ".txt" gives text/plain, ".html" or ".htm" gives text/html, and anything
        // else leaves the type null.
        if (null == path) {
            final String name =
                    com.google.common.base.c.u(fi.getName());
            final String extension =
                    com.google.common.base.c.u(item.getExtension());
            final String mimeType = this.mimeTypeMapper.getMimeTypeForExtension(extension);
            final String mimeTypeAfterReplace;
            if (null != mimeType) {
                mimeTypeAfterReplace = mimeType;
            } else {
                if (name.endsWith(".txt")) {
                    mimeTypeAfterReplace = "text/plain";
                } else if (name.endsWith(".html") || name.endsWith(".htm")) {
                    mimeTypeAfterReplace = "text/html";
                } else {
                    mimeTypeAfterReplace = null;
                }
            }
            final ContentType contentType = new ContentType(mimeTypeAfterReplace, fi.getSize());
            item.setContentType(contentType);
        } else {
            // The attribute is looked up again here rather than reusing path, which gives the same
            // value.
            item.setContentType(new ContentType(findAttributeValue("mimeType", fi.getAttributes()), fi.getSize()));
        }
        item.setTitle(findAttributeValue("title", fi.getAttributes()));
        item.setLocalFilePath(getUriString(fi));
        item.setSize(fi.getSize());
        item.setCreationDate(fi.getDateCreated());
        return item;
    }

}
