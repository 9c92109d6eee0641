package com.minonia.android.search.api.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A search travels to the results screen as the "search.query" extra and arrives whole, categories included. */
@RunWith(RobolectricTestRunner.class)
// A plain Application hosts these tests, so that they do not run the app's whole start.
@Config(application = Application.class)
public class SearchQueryTest {

    /** Puts the query in an intent as the search navigator does, and reads it back as the search screen does. */
    private static SearchQuery sentAndReceived(SearchQuery query) {
        Intent sent = new Intent("com.att.personalcloud.intent.action.TAGGING_SEARCH");
        sent.putExtra("search.query", query);
        Parcel parcel = Parcel.obtain();
        try {
            sent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent received = Intent.CREATOR.createFromParcel(parcel);
            received.setExtrasClassLoader(SearchQuery.class.getClassLoader());
            return received.getParcelableExtra("search.query");
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void everyFieldArrivesAndNoCategoriesStaysApartFromAnEmptyList() {
        SearchQuery categories = sentAndReceived(new SearchQuery(7, SearchQuery.QUERY_TYPE_FILES_BY_CATEGORIES, "pets",
                "Pets", new ArrayList<>(Arrays.asList(5L, 7L))));
        assertEquals(7, categories.getProviderId());
        assertEquals(SearchQuery.QUERY_TYPE_FILES_BY_CATEGORIES, categories.getType());
        assertEquals("pets", categories.getQuery());
        assertEquals("Pets", categories.getDisplayName());
        assertEquals(Arrays.asList(5L, 7L), categories.getCategories());

        assertNull(sentAndReceived(new SearchQuery(7, SearchQuery.QUERY_TYPE_FILES_BY_TAG, "dog", "Dog", null))
                .getCategories());
        assertEquals(new ArrayList<Long>(), sentAndReceived(new SearchQuery(7, SearchQuery.QUERY_TYPE_FILES_BY_TAG,
                "dog", "Dog", new ArrayList<>())).getCategories());
    }

    @Test
    public void theSameSearchIsEqualWhateverItsTitleOrCategories() {
        SearchQuery dog = new SearchQuery(7, SearchQuery.QUERY_TYPE_FILES_BY_TAG, "dog", "Dog", null);
        assertEquals(dog, new SearchQuery(7, SearchQuery.QUERY_TYPE_FILES_BY_TAG, "dog", "My dog",
                new ArrayList<>(Arrays.asList(1L))));
        // equal searches hash alike, so a set or map keyed by the search finds the same entry
        assertEquals(dog.hashCode(), new SearchQuery(7, SearchQuery.QUERY_TYPE_FILES_BY_TAG, "dog", "My dog",
                new ArrayList<>(Arrays.asList(1L))).hashCode());
        assertNotEquals(dog, new SearchQuery(8, SearchQuery.QUERY_TYPE_FILES_BY_TAG, "dog", "Dog", null));
        assertNotEquals(dog, new SearchQuery(7, SearchQuery.QUERY_TYPE_FILES_BY_PERSON, "dog", "Dog", null));
        assertNotEquals(dog, new SearchQuery(7, SearchQuery.QUERY_TYPE_FILES_BY_TAG, "cat", "Dog", null));
    }
}
