package com.bridato.syncdrive.android.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.android.util.ByteUnit;
import com.minonia.android.util.FormattedSize;

import java.text.ParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Durations and file sizes are shown in their readable form, and the server's dates, numbers and versions are read from its text. */
@RunWith(RobolectricTestRunner.class)
// FormatUtils comes from the app's own graph, as the parsers and screens get it.
public class FormatUtilsTest {

    private final FormatUtils formatUtils = ApplicationComponentImpl.getFormatUtilsProvider(AppGraphAccess.component()).get();

    private static void assertSize(ByteUnit unit, double value, FormattedSize size) {
        assertEquals(unit, size.getUnit());
        assertEquals(value, size.getValue(), 0.0d);
    }

    @Test
    public void durationsAndFileSizesAreShownReadably() {
        // hours only when there are any; seconds always two digits
        assertEquals("01:02:05", FormatUtils.formatDuration(3725000L));
        assertEquals("01:05", FormatUtils.formatDuration(65999L));
        assertEquals("00:00", FormatUtils.formatDuration(0L));
        assertEquals(" 1:05", FormatUtils.formatDurationSpaced(65000L));
        assertEquals("01:01", FormatUtils.formatDurationFromString("61000"));
        assertNull(FormatUtils.formatDurationFromString(null));
        assertEquals("1:05", formatUtils.formatDurationTrimmed("65000"));
        assertEquals("", formatUtils.formatDurationTrimmed("n/a"));

        assertSize(ByteUnit.BYTES, 500d, formatUtils.formatFileSize(500L));
        assertSize(ByteUnit.KILO_BYTES, 2d, formatUtils.formatFileSize(1536L));
        assertSize(ByteUnit.MEGA_BYTES, 1.5d, formatUtils.formatFileSize(1572864L));
        assertSize(ByteUnit.GIGA_BYTES, 3d, formatUtils.formatFileSize(3L * 1024 * 1024 * 1024));
        assertSize(ByteUnit.TERA_BYTES, 2d, formatUtils.formatFileSize(2048L * 1024 * 1024 * 1024));
    }

    @Test
    public void serverDatesNumbersAndVersionsAreRead() throws Exception {
        // every server date form is read as UTC
        long expected = 1706691900000L;
        assertEquals(expected, formatUtils.stringToDate("2024-01-31T09:05:00.000Z").getTime());
        assertEquals(expected, formatUtils.stringToDate("2024-01-31T09:05:00Z").getTime());
        assertEquals(expected, formatUtils.stringToDate("2024-01-31 09:05:00").getTime());
        try {
            formatUtils.stringToDate("yesterday");
            fail("an unknown date form was accepted");
        } catch (Exception expectedFailure) {
            assertEquals(ParseException.class, expectedFailure.getClass());
        }

        assertEquals(2048L, formatUtils.stringToLong("2048"));
        assertEquals(0L, formatUtils.stringToLong(null));
        try {
            formatUtils.stringToLong("2k");
            fail("a non-number was accepted");
        } catch (ParseException expectedFailure) {
            // the size is left as it was
        }

        // two digits a part, so versions compare as numbers
        assertEquals(10203, formatUtils.parseVersion("1.2.3"));
        assertEquals(2, formatUtils.parseMajorVersion("2.15"));
        assertEquals(999999, formatUtils.parseVersion(""));
    }

    @Test
    public void twelveOClockTakesItsAmOrPm() {
        // a restored time of day: 12:30 PM is half past noon, 12:30 AM half past midnight
        assertEquals(45000000L, formatUtils.parseTimeToMillis("12:30", "PM"));
        assertEquals(1800000L, formatUtils.parseTimeToMillis("12:30", "AM"));
        assertEquals(48600000L, formatUtils.parseTimeToMillis("1:30", "PM"));
    }
}
