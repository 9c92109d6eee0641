/*
 * Parses a URI string and reads its duration metadata with MediaMetadataRetriever. Any Exception,
 * including one from setting the data source, is wrapped in a MessageException.
 */
package com.minonia.mobilecomponents.android.messageminder.rcs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;

/**
 * Reads media duration metadata.
 */
public final class MediaDurationReader {
    private final Context context;

    public MediaDurationReader(Context context) {
        this.context = context;
    }

    @SuppressLint("NewApi")
    public final String extractDuration(String str) throws MessageException {
        Uri parse = Uri.parse(str);
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            String duration;
            try {
                mediaMetadataRetriever.setDataSource(context, parse);
                // 9 is the duration metadata key
                duration = mediaMetadataRetriever.extractMetadata(9);
            } catch (Throwable t) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Throwable releaseError) {
                    t.addSuppressed(releaseError);
                }
                throw t;
            }
            mediaMetadataRetriever.release();
            // extractMetadata returns null when the source has no duration entry, and that null is
            // passed on to the caller unchanged.
            return duration;
        } catch (Exception e) {
            throw new MessageException("Unable to retrieve media duration", e);
        }
    }
}
