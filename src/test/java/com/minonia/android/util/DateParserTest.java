package com.minonia.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.text.ParseException;
import java.time.Instant;
import java.time.ZoneOffset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server and inbox date strings are read in each of their formats, as UTC unless a zone is given. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the parser comes from it as the inbox and playlists get it.
public class DateParserTest {

    private final DateParser parser = ApplicationComponentImpl.getDateParserProvider(AppGraphAccess.component()).get();

    private static long at(String instant) {
        return Instant.parse(instant).toEpochMilli();
    }

    @Test
    public void eachFormatIsReadAsUtc() throws ParseException {
        assertEquals(at("2020-01-02T03:04:05.678Z"), parser.parseUtcDate("2020-01-02T03:04:05.678Z").getTime());
        assertEquals(at("2020-01-02T03:04:05.678Z"), parser.parseUtcDate("2020/01/02T03:04:05.678").getTime());
        assertEquals(at("2020-01-02T03:04:05Z"), parser.parseUtcDate("2020-01-02 03:04:05").getTime());
        assertEquals(at("2020-01-02T03:04:05Z"), parser.parseUtcDate("2020/01/02T03:04:05Z").getTime());
        // two fraction digits are hundredths of a second
        assertEquals(at("2020-01-02T03:04:05.670Z"), parser.parseUtcDate("2020-01-02T03:04:05.67Z").getTime());
        assertEquals(at("2020-01-02T03:04:05.120Z"), parser.parseUtcDate("2020/01/02T03:04:05.12Z").getTime());
        // date-only forms give midnight of that day; the dashed and slashed short forms read the month first
        assertEquals(at("2020-01-02T00:00:00Z"), parser.parseUtcDate("2020-01-02").getTime());
        assertEquals(at("2020-12-25T00:00:00Z"), parser.parseUtcDate("12/25/2020").getTime());
        assertEquals(at("2020-12-25T00:00:00Z"), parser.parseUtcDate("12-25-2020").getTime());
        // a year and month alone give the first of that month
        assertEquals(at("2021-03-01T00:00:00Z"), parser.parseUtcDate("2021-03").getTime());
        assertEquals(at("2021-03-01T00:00:00Z"), parser.parseYearMonthDate("2021-03", ZoneOffset.UTC).getTime());
    }

    @Test
    public void aGivenOffsetShiftsTheInstant() throws ParseException {
        assertEquals(at("2020-01-02T01:04:05Z"), parser.parseToEpochMillis("2020-01-02 03:04:05", ZoneOffset.ofHours(2)));
        assertEquals(at("2020-01-01T22:00:00Z"), parser.parseToEpochMillis("2020-01-02", ZoneOffset.ofHours(2)));
    }

    @Test
    public void unknownOrImpossibleDatesThrowParseException() {
        // no format matches the first two; the last two match a format but name a thirteenth month
        for (String bad : new String[] {"yesterday", "2020-01-02T03:04", "13-45-2020", "2020-13"}) {
            try {
                parser.parseUtcDate(bad);
                fail("parsed " + bad);
            } catch (ParseException expected) {
                assertEquals(bad, 1, expected.getErrorOffset());
            }
        }
    }
}
