package com.minonia.android.features.daterange.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date range filter is saved in the preferences: one range for the gallery albums, its own for the map. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the model comes from it as the sort and date range screens get it.
public class DateRangeModelTest {

    private final DateRangeModel model = ApplicationComponentImpl.getDateRangeModelProvider(AppGraphAccess.component()).get();

    @Test
    public void aSavedRangeIsSharedByTheGalleryAlbumsAndKeptApartFromTheMap() {
        assertNull(model.loadDateRange("GALLERY"));
        model.saveDateRange(new DateRange(1_000L, 2_000L), "GALLERY");
        assertEquals(new DateRange(1_000L, 2_000L), model.loadDateRange("PICTURE"));
        assertEquals(new DateRange(1_000L, 2_000L), model.loadDateRange("MOVIE"));
        assertNull(model.loadDateRange("GALLERY_MAP"));

        model.saveDateRange(new DateRange(5_000L, 9_000L), "GALLERY_MAP");
        assertEquals(new DateRange(5_000L, 9_000L), model.loadDateRange("GALLERY_MAP"));
        assertEquals(new DateRange(1_000L, 2_000L), model.loadDateRange("GALLERY"));

        // clearing the gallery range leaves the map's range in place
        model.saveDateRange(null, "MOVIE");
        assertNull(model.loadDateRange("GALLERY"));
        assertEquals(new DateRange(5_000L, 9_000L), model.loadDateRange("GALLERY_MAP"));
    }

    @Test
    public void otherAlbumsAndOpenEndedRangesLoadNoRange() {
        model.saveDateRange(new DateRange(1_000L, 2_000L), "FAVORITES");
        assertNull(model.loadDateRange("FAVORITES"));
        assertNull(model.loadDateRange(null));
        assertNull(model.loadDateRange("GALLERY"));

        // a range with a bound at zero stands for no range
        model.saveDateRange(new DateRange(0L, 2_000L), "GALLERY");
        assertNull(model.loadDateRange("GALLERY"));
    }
}
