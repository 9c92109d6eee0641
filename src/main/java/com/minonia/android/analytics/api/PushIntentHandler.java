package com.minonia.android.analytics.api;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Reads the parts of a rich push message that its notification shows: title, message and the url
 * of the attached image. Each parse replaces the values of the previous message.
 */
public class PushIntentHandler {

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_ATTACHMENT_URL = "ll_attachment_url";

    @Nullable
    private String title;
    @Nullable
    private String message;
    @Nullable
    private String attachmentUrl;

    /**
     * Reads the push extras; without extras all values are cleared.
     */
    public void parseExtras(@Nullable final Bundle extras) {
        if (extras == null) {
            title = null;
            message = null;
            attachmentUrl = null;
        } else {
            title = extras.getString(KEY_TITLE);
            message = extras.getString(KEY_MESSAGE);
            attachmentUrl = extras.getString(KEY_ATTACHMENT_URL);
        }
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public String getAttachmentUrl() {
        return attachmentUrl;
    }
}
