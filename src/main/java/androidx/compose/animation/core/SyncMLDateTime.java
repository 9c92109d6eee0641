package androidx.compose.animation.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * App code that the minifier merged under this package name: the contact sync engine's anchor
 * text for a time (the Next and Last anchors of its sync alert).
 */
public final class SyncMLDateTime {

    private SyncMLDateTime() {
    }

    /**
     * The time as a SyncML date-time, "yyyyMMdd'T'HHmmss": in UTC with a trailing 'Z' when utc is
     * set, in local time otherwise; only the date part "yyyyMMdd" when dateOnly is set.
     */
    public static String format(long timeMillis, boolean utc, boolean dateOnly) {
        SimpleDateFormat format = new SimpleDateFormat(dateOnly ? "yyyyMMdd" : "yyyyMMdd'T'HHmmss", Locale.US);
        if (utc) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        String text = format.format(new Date(timeMillis));
        return utc && !dateOnly ? text + "Z" : text;
    }
}
