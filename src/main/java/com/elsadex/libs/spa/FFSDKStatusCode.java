package com.elsadex.libs.spa;

import android.content.Context;

import com.att.personalcloud.R;

/**
 * Status codes the SDK activity exits with. The value of a code is its position, so a code sent
 * by the page as a number maps back through values().
 */
public enum FFSDKStatusCode {
    ORDER_COMPLETE,
    USER_CANCELED,
    FATAL_ERROR,
    NO_INTERNET,
    INVALID_API_KEY,
    SERVER_UNAVAILABLE,
    NO_VALID_IMAGES,
    USERID_INVALID_FORMAT,
    PROMOCODE_INVALID_FORMAT;

    public int getValue() {
        return ordinal();
    }

    public static FFSDKStatusCode getErrorFromInt(int value) {
        if (value < 0 || value >= values().length) {
            return FATAL_ERROR;
        }
        return values()[value];
    }

    public static String GetMessage(FFSDKStatusCode status, Context context, String message) {
        if (message != null && !message.isEmpty()) {
            return message;
        }
        switch (status) {
            case NO_INTERNET:
                return context.getString(R.string.no_internet_upload_failure);
            case SERVER_UNAVAILABLE:
                return context.getString(R.string.server_failed);
            default:
                return status.toString();
        }
    }
}
