/*
 * Turns the current row of a MediaStore cursor into a DescriptionItem, filling path, creation
 * date, content type, size, file name and title. The path source depends on whether external
 * storage is scoped. With scoped storage the path comes from storageUtil when relative_path has a
 * value, or otherwise from the URI's encoded path joined with the display name. Without scoped
 * storage the _data column is used as is. Text columns go through getColumnString, which tolerates
 * missing columns.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.features.scanpathalbums.ScanPathSourceTagger;
import com.minonia.android.features.screenshotsalbum.ScreenshotClassifier;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils;
import com.minonia.mockable.java.io.MockableFile;

import java.util.Date;

public final class CursorDescriptionBuilder extends DescriptionItemFactory {
    private final Logger2 logger;

    public CursorDescriptionBuilder(Logger2 logger2, MockableFile fileWrapper,
                             ScreenshotClassifier screenshotsAlbumManager,
                             ScanPathSourceTagger scanPathAlbumManager,
                             MediaFileUtils storageUtil, Context context,
                             MimeTypeMapper mimeTypeMapper) {
        super(fileWrapper, screenshotsAlbumManager, scanPathAlbumManager,
                storageUtil, context, mimeTypeMapper);
        logger = logger2;
    }

    /**
     * getColumnIndex returns -1 for a column outside the projection; that case logs at debug level
     * and yields null instead of throwing, so the item simply gets a null field.
     */
    private String getColumnString(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        if (columnIndex >= 0) {
            return cursor.getString(columnIndex);
        }
        logger.d("a", "Either cursor is null or column is missing from projection", new Object[0]);
        return null;
    }

    public final DescriptionItem buildDescriptionItem(Cursor cursor, Uri uri) {
        DescriptionItem item = new DescriptionItem();
        if (MediaStoreUtils.isExternalStorageScoped()) {
            String columnString = getColumnString(cursor, "relative_path");
            if (TextUtils.isEmpty(columnString)) {
                StringBuilder stringBuilder = new StringBuilder();
                String encodedPath = uri.getEncodedPath();
                // Guarantees a leading slash. Example: encoded path "media/a" and display name
                // "b.jpg" give "/media/a/b.jpg"; "/media/a/" gives the same result, with no extra
                // slashes added.
                if (encodedPath == null || !encodedPath.startsWith("/")) {
                    stringBuilder.append("/");
                }
                // A slash is added between the encoded path and the display name when the URI
                // path does not already end in one.
                stringBuilder.append(encodedPath);
                if (encodedPath == null || !encodedPath.endsWith("/")) {
                    stringBuilder.append("/");
                }
                stringBuilder.append(getColumnString(cursor, "_display_name"));
                columnString = stringBuilder.toString();
            } else {
                // A non-empty relative_path is not used directly; the display path is recomputed
                // from the cursor by storageUtil.
                columnString = storageUtil.getRelativeDisplayPath(cursor);
            }
            item.setLocalFilePath(columnString);
        } else {
            item.setLocalFilePath(getColumnString(cursor, "_data"));
        }
        // The long columns skip the missing-column check, so the projection must include
        // date_modified, date_added and _size. A date_modified of 0 falls back to date_added.
        long j = cursor.getLong(cursor.getColumnIndex("date_modified"));
        if (j == 0) {
            j = cursor.getLong(cursor.getColumnIndex("date_added"));
        }
        // The stored values are seconds; multiplying by 1000 gives the milliseconds Date expects,
        // e.g. 1500 becomes 1500000 ms.
        item.setCreationDate(new Date(j * 1000));
        j = cursor.getLong(cursor.getColumnIndex("_size"));
        // The same size value feeds both the content type and the item size.
        item.setContentType(new ContentType(getColumnString(cursor, "mime_type"), j));
        item.setSize(j);
        item.setFileName(getColumnString(cursor, "_display_name"));
        item.setTitle(getColumnString(cursor, "title"));
        return item;
    }
}
