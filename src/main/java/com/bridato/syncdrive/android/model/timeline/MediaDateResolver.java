/*
 * Works out the earliest known date for a file in an upload request and formats it as a UTC
 * timestamp string, or returns null. It first filters on the MIME type. It then takes the smallest
 * positive time from three sources: the MPEG-4 atom reader from the provider, the injected
 * DateHelper, and the file's last-modified time on disk. Errors from either reader are logged and
 * count as no date, so one failing source does not hide the others.
 */
package com.bridato.syncdrive.android.model.timeline;

import android.net.Uri;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * dateTaken calculation logic.
 */
public final class MediaDateResolver {

    public static final String TAG = MediaDateResolver.class.getSimpleName();
    private final DateHelper mediaMetadataResolver;
    private final TimelineProviderFactory mpeg4ReaderProvider;
    private final Logger2 logger;
    private final MimeTypeMapper descriptionHelper;

    /**
     * Shared by every instance, and SimpleDateFormat is not thread-safe, so each use below locks
     * on it.
     */
    private static final SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    static {
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public MediaDateResolver(TimelineProviderFactory mpeg4ReaderProvider, DateHelper mediaMetadataResolver,
            Logger2 logger, MimeTypeMapper descriptionHelper) {
        this.mpeg4ReaderProvider = mpeg4ReaderProvider;
        this.mediaMetadataResolver = mediaMetadataResolver;
        this.logger = logger;
        this.descriptionHelper = descriptionHelper;
    }

    /**
     * Returns null in three cases: the file name is empty, the item is not video and image checks
     * are off, or no source yields a positive time.
     */
    public final String formatEarliestDate(FileRequestItem fileRequestItem, boolean shouldCheckDateForImages) {

        /* Validations */
        String absolutePath = fileRequestItem.getFileName();
        if (TextUtils.isEmpty(absolutePath)) {
            return null;
        }
        ContentType contentType = fileRequestItem.getContentType();

        // A missing content type or an empty MIME string leaves this false, so such items are
        // treated like images.
        boolean contentIsVideo = false;
        if (contentType != null) {
            String mimeType = contentType.getType();
            if (mimeType != null && !mimeType.isEmpty()) {
                contentIsVideo = descriptionHelper.isVideoMimePrefix(mimeType);
            }
        }

        if (!shouldCheckDateForImages && !contentIsVideo) {
            return null;
        }

        /* Execution */
        Uri contentUri = fileRequestItem.getUri();
        long earliestTime;

        long earliestDate0 = 0;
        try {
            // The provider's product is cast to Mpeg4DateReader; its "no valid date"
            // IllegalArgumentException lands in the catch below and leaves the value at 0.
            earliestDate0 = ((Mpeg4DateReader) mpeg4ReaderProvider.get()).findEarliestValidDate2(contentUri, absolutePath);
        } catch (Exception e) {
            logger.error(TAG, "ERROR in findEarliestValidDateForVideo0, path: %s, uri: %s", e, absolutePath, contentUri);
        }
        // Non-positive results become Long.MAX_VALUE so they can never win the minimum below.
        long earliestDate1 = (0 < earliestDate0) ? earliestDate0 : Long.MAX_VALUE;
        long earliestDate2 = 0;
        try {
            earliestDate2 = mediaMetadataResolver.findEarliestDate(absolutePath, contentUri, contentIsVideo);
        } catch (Exception ex) {
            logger.error(TAG, "ERROR in findEarliestValidDateForVideo1, path: %s, uri: %s", ex, absolutePath, contentUri);
        }
        long earliestDate3 = (0 < earliestDate2) ? earliestDate2 : Long.MAX_VALUE;
        long fileLastModifiedDate = 0;
        if (new File(absolutePath).exists()) {
            fileLastModifiedDate = new File(absolutePath).lastModified();
        }
        long earliestDate4 = (0 < fileLastModifiedDate) ? fileLastModifiedDate : Long.MAX_VALUE;
        // Example: reader 1,600,000,000,000, helper 0 (mapped to MAX_VALUE), file
        // 1,700,000,000,000 gives 1,600,000,000,000 ms.
        earliestTime = Math.min(Math.min(earliestDate1, earliestDate3), earliestDate4);

        // When all three sources are missing the minimum is still MAX_VALUE, which is turned back
        // into 0 so the null branch is taken.
        if (Long.MAX_VALUE == earliestTime) {
            earliestTime = 0;
        }
        if (0 < earliestTime) {
            synchronized (utcFormat) {
                return utcFormat.format(new Date(earliestTime));
            }
        } else {
            return null;
        }
    }
}
