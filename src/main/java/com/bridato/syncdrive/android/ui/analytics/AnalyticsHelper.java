package com.bridato.syncdrive.android.ui.analytics;

/**
 * Helpers for the ids that notifications and their analytics share.
 */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    /**
     * Reads the notification id that a channel id ends with: channel ids are a fixed prefix
     * followed by the id's digits.
     *
     * @return the number formed by the trailing digits, or 0 when the channel id has none
     */
    public static int parseId(final String channelId) {
        if (channelId == null) {
            return 0;
        }
        int start = channelId.length();
        while (start > 0 && Character.isDigit(channelId.charAt(start - 1))) {
            start--;
        }
        if (start == channelId.length()) {
            return 0;
        }
        try {
            return Integer.parseInt(channelId.substring(start));
        } catch (NumberFormatException e) {
            // More digits than an int holds.
            return 0;
        }
    }
}
