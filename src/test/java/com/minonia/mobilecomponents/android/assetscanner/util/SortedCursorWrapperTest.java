package com.minonia.mobilecomponents.android.assetscanner.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The asset scan lists the phone storage's and the external storage's media, each sorted by the provider, as one list in the same order. */
@RunWith(RobolectricTestRunner.class)
// Built as LocalDescriptionFactoryImpl merges its two cursors, with the app graph's logger.
public class SortedCursorWrapperTest {

    private final Logger2 log = ApplicationComponentImpl.getLogProvider(AppGraphAccess.component()).get();

    private static Cursor rows(String[] columns, Object[]... rows) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    /** Walks the cursor as LocalItemsLoader does: the first move, then until it is past its last row. */
    private static List<String> walk(Cursor cursor, int column) {
        List<String> names = new ArrayList<>();
        cursor.moveToNext();
        while (!cursor.isAfterLast()) {
            names.add(cursor.getString(column));
            cursor.moveToNext();
        }
        return names;
    }

    @Test
    public void newestFirstScansInterleaveBothStoragesByDate() {
        String[] columns = {"_display_name", "date_modified"};
        Cursor phone = rows(columns, new Object[] {"p900", 900L}, new Object[] {"p500", 500L}, new Object[] {"p100", 100L});
        Cursor external = rows(columns, new Object[] {"e800", 800L}, new Object[] {"e500", 500L});
        // the query's "date_modified desc" makes the merged order descending
        SortedCursorWrapper merged = new SortedCursorWrapper(log, phone, external, "date_modified",
                SortedCursorWrapper.SortingColumnType.FIELD_TYPE_LONG, true);

        assertEquals(5, merged.getCount());
        // on equal dates the phone's row comes first
        assertEquals(Arrays.asList("p900", "e800", "p500", "e500", "p100"), walk(merged, 0));
        assertTrue(merged.isAfterLast());
        // the last row sits at count - 1, and stepping back gives the row before it
        assertTrue(merged.moveToLast());
        assertEquals("p100", merged.getString(0));
        assertEquals(4, merged.getPosition());
        assertTrue(merged.moveToPrevious());
        assertEquals("e500", merged.getString(0));
        assertEquals(3, merged.getPosition());
        merged.close();
    }

    @Test
    public void aToZTitlesIgnoreCaseAndAnyPositionCanBeReached() {
        String[] columns = {"title"};
        Cursor phone = rows(columns, new Object[] {"apple"}, new Object[] {"Cherry"});
        Cursor external = rows(columns, new Object[] {"banana"}, new Object[] {"date"});
        SortedCursorWrapper merged = new SortedCursorWrapper(log, phone, external, "title",
                SortedCursorWrapper.SortingColumnType.FIELD_TYPE_STRING, false);

        assertTrue(merged.moveToPosition(2));
        assertEquals("Cherry", merged.getString(0));
        assertEquals(2, merged.getPosition());
        assertTrue(merged.moveToPosition(0));
        assertEquals("apple", merged.getString(0));
        assertTrue(merged.moveToNext());
        assertEquals("banana", merged.getString(0));
        assertEquals(1, merged.getPosition());
        assertEquals(false, merged.moveToPosition(4));

        merged.moveToPosition(0);
        merged.moveToPrevious();
        assertEquals(Arrays.asList("apple", "banana", "Cherry", "date"), walk(merged, 0));
        merged.close();
    }
}
