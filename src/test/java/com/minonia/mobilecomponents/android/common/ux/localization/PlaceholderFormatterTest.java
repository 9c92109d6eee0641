/*
 * Checks that a HighlightsLocalizer, built on the localization manager from the app's component
 * graph, fills title patterns from a highlight whose title holds a dollar sign. A bare placeholder
 * writes the highlight's own string form with that title unchanged. A formatted placeholder reads
 * the highlight's start-date attribute and keeps a literal dollar sign in its date format.
 */
package com.minonia.mobilecomponents.android.common.ux.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.remote.highlights.HighlightsLocalizer;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.collectionmanager.model.ClientAttribute;
import com.minonia.mobilecomponents.android.collectionmanager.model.Collection2;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A highlight's title pattern is filled with its values as they are, dollar signs included. */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderFormatterTest {

    @Test
    public void valuesWithADollarSignAreWrittenAsTheyAre() throws Exception {
        HighlightsLocalizer localizer = new HighlightsLocalizer(
                ApplicationComponentImpl.getLocalizationManagerProvider(AppGraphAccess.component()).get());
        // The title "$5 sale" carries the dollar sign, and the single client attribute,
        // start-date, is the value the formatted placeholder reads.
        Collection2 highlight = new Collection2(null, 3, "c1", "2021-03-05", "$5 sale", "highlight",
                Collections.singletonList(new ClientAttribute("start-date", "2021-03-05")), null, "highlights",
                "2021-03-05", null);

        String plain = localizer.localize(highlight, "Deals: {{highlight}}");
        // The result is also the assertion message, so a failure shows what was written. Any
        // output that starts with the class's string form and contains the raw title passes.
        assertTrue(plain, plain.startsWith("Deals: Collection2(") && plain.contains("$5 sale"));

        // Tracing the start-date "2021-03-05" through the pattern 'd MMM $' gives the unpadded day
        // 5, the short month Mar and then the literal dollar, so the result is "5 Mar $".
        assertEquals("From 5 Mar $", localizer.localize(highlight,
                "From {{highlight, highlight(value: start-date, format: 'd MMM $')}}"));
    }
}
