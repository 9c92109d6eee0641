/*
 * Turns a UriBuilder into a URI string once and caches it in the builder.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.util.FormatUtils;

public final class UriStringBuilder {
    private final FormatUtils fileUtil;

    public UriStringBuilder(final @NonNull FormatUtils fileUtil) {
        this.fileUtil = fileUtil;
    }

    public final String buildUri(final UriBuilder uriBuilder) {
        // A cached result is reused. An unknown type leaves mUri null, so null is returned and the
        // match is retried on every call.
        if (uriBuilder.mUri == null) {
            if ("playlist".equals(uriBuilder.mUriType)) {
                uriBuilder.mUri = "dv-playlist://" + uriBuilder.mUid;
            } else if ("playlistItem".equals(uriBuilder.mUriType)) {
                uriBuilder.mUri = "dv-playlist-file://" + uriBuilder.mUid + "/"
                        + fileUtil.urlEncode(uriBuilder.mName);
            } else if (UriBuilder.URI_TYPE_FILE.equals(uriBuilder.mUriType)) {
                uriBuilder.mUri = "dv-file://" + uriBuilder.mUid + ":"
                        + fileUtil.urlEncode(uriBuilder.mRepository + uriBuilder.mParentPath
                                + "/" + uriBuilder.mName);
            } else if (UriBuilder.URI_TYPE_FOLDER.equals(uriBuilder.mUriType)) {
                uriBuilder.mUri = "dv-folder://" + uriBuilder.mUid + ":"
                        + fileUtil.urlEncode(uriBuilder.mRepository + uriBuilder.mParentPath
                                + "/" + uriBuilder.mName);
            }
        }
        return uriBuilder.mUri;
    }
}
