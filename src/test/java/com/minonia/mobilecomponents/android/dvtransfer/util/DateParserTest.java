package com.minonia.mobilecomponents.android.dvtransfer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The transfer code reads server dates (Last-Modified and the like) through DateParser. */
@RunWith(RobolectricTestRunner.class)
// A plain Application hosts these tests, so that they do not run the app's whole start.
@Config(application = Application.class)
public class DateParserTest {

    @Test
    public void parsesBothHeaderFormsAsUtc() {
        // 6 Nov 1994 08:49:37 UTC
        assertEquals(784111777000L, (long) DateParser.parseToMillis("Sun, 06-Nov-94 08:49:37 GMT"));
        assertEquals(784111777000L, (long) DateParser.parseToMillis("Sun Nov  6 08:49:37 1994"));
        assertEquals(784111777000L, (long) DateParser.parseToMillis("6 Nov 1994 8:49:37"));
    }

    @Test
    public void twoDigitYearsPivotAt1970AndLateYearsAreClamped() {
        // 01-Jan-69 is 2069, past 2038, so it is clamped to 1 January 2038 at the given time.
        assertEquals(2145916800000L, (long) DateParser.parseToMillis("01-Jan-69 00:00:00"));
        assertEquals(0L, (long) DateParser.parseToMillis("01-Jan-70 00:00:00"));
    }

    @Test
    public void rejectsUnknownMonthsAndUnmatchedText() {
        assertThrows(IllegalArgumentException.class, () -> DateParser.parseToMillis("06-Foo-94 08:49:37"));
        assertThrows(IllegalArgumentException.class, () -> DateParser.parseToMillis("yesterday"));
    }
}
