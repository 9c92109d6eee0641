package com.minonia.mobilecomponents.android.thumbnailmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A thumbnail url that answered 400 is not asked for again, also by later screens, until the record is cleared. */
@RunWith(RobolectricTestRunner.class)
// The record is the one the graph hands to the music and album screens.
public class ThumbnailRetryHashTest {

    private static final String URL = "https://dv.example.com/thumbnails/photo-1?size=256";

    @Test
    public void aFailedUrlIsRememberedUntilCleared() {
        ApplicationComponentImpl graph = AppGraphAccess.component();
        ThumbnailRetryHash retryHash = ApplicationComponentImpl.getThumbnailRetryHashProvider(graph).get();
        assertFalse(retryHash.containsUrl(URL));
        assertFalse(retryHash.containsUrl(""));

        retryHash.insertUrlErrorCode(URL);
        retryHash.insertUrlErrorCode(URL); // a second failure keeps the one record
        assertTrue(retryHash.containsUrl(URL));
        assertFalse(retryHash.containsUrl(URL + "&v=2"));

        // another instance, with an empty memory cache, finds the failure in the database
        ThumbnailRetryHash later = new ThumbnailRetryHash(RuntimeEnvironment.getApplication(), graph.getB_getLogProvider$personalcloud().get());
        assertTrue(later.containsUrl(URL));

        later.clear();
        assertFalse(later.containsUrl(URL));
    }
}
