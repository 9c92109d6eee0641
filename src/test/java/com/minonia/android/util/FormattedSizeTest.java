/*
 * Checks FormattedSize's text, byte total and unit changes, using the resources of a Robolectric
 * application for the unit abbreviations. Each test builds a size from a unit and a value and may
 * set short format, rounding or conversion to gigabytes. Where the unit is meant to change, it
 * then calls recalculate or normalize before reading back the unit, value and text.
 */
package com.minonia.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The storage meter, quotas and file sizes are shown through FormattedSize. */
@RunWith(RobolectricTestRunner.class)
// A plain Application hosts these tests, so that they do not run the app's whole start.
@Config(application = Application.class)
public class FormattedSizeTest {

    /**
     * Unit abbreviations such as MB come from these resources, which is why every FormattedSize
     * here is given them.
     */
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void showsTheValueWithTheUnitAbbreviation() {
        FormattedSize size = new FormattedSize(ByteUnit.MEGA_BYTES, 1.5d, resources);
        assertEquals("1.5 MB", size.toString());
        // getSize is a byte count with a factor of 1024 per step: 1.5 MB gives 1.5 × 1024 × 1024 =
        // 1572864 bytes.
        assertEquals(1.5d * 1024 * 1024, size.getSize(), 0.0d);
        size.setShortFormat(true);
        assertEquals("1.5MB", size.toString());
        // whole values carry no decimal
        assertEquals("3 GB", new FormattedSize(ByteUnit.GIGA_BYTES, 3.0d, resources).toString());
    }

    @Test
    public void roundedShowsAWholeNumber() {
        FormattedSize size = new FormattedSize(ByteUnit.GIGA_BYTES, 2.6d, resources);
        size.setRounded(true);
        // With rounding on, 2.6 GB shows as 3.
        assertEquals("3 GB", size.toString());
    }

    @Test
    public void recalculatePicksTheUnitThatFitsTheSize() {
        FormattedSize size = new FormattedSize(ByteUnit.KILO_BYTES, 2048d, resources);
        // recalculate moves 2048 KB up one unit, because 2048 / 1024 = 2 MB.
        size.recalculate();
        assertSame(ByteUnit.MEGA_BYTES, size.getUnit());
        assertEquals("2 MB", size.toString());

        FormattedSize small = new FormattedSize(ByteUnit.MEGA_BYTES, 0.5d, resources);
        // normalize moves down instead: 0.5 MB × 1024 = 512 KB. getUnit and getByteUnit both
        // report the unit here.
        small.normalize();
        assertSame(ByteUnit.KILO_BYTES, small.getByteUnit());
        assertEquals(512d, small.getValue(), 0.0d);
    }

    @Test
    public void convertToGigaBytesKeepsOneDecimal() {
        FormattedSize size = new FormattedSize(ByteUnit.MEGA_BYTES, 512d, resources);
        size.setConvertToGigaBytes(true);
        // With the flag set, recalculate converts to gigabytes: 512 / 1024 = 0.5 GB. getSize still
        // gives 512 × 1024 × 1024 = 536870912 bytes.
        size.recalculate();
        assertSame(ByteUnit.GIGA_BYTES, size.getUnit());
        assertEquals(0.5d, size.getValue(), 0.0d);
        assertEquals(512d * 1024 * 1024, size.getSize(), 0.0d);
    }
}
