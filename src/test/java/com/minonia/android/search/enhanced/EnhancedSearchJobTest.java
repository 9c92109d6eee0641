/*
 * Writes a two-file index into a temporary folder, signs the app graph's services in with a token,
 * starts SearchServer on that folder and runs a category search through the graph's
 * EnhancedSearchListener, handing back whatever its callback delivered. One test checks that a
 * word from a picture's name yields a single photo category holding that file. The other checks
 * that an unknown token comes back as an EnhancedSearchException carrying the status 401.
 */
package com.minonia.android.search.enhanced;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.search.api.enhanced.EnhancedSearchListener;
import com.minonia.android.search.api.enhanced.SearchCategory;
import com.minonia.android.search.enhanced.api.exceptions.EnhancedSearchException;
import com.minonia.android.search.ui.models.EnhancedSearchCategoriesModel;
import com.minonia.android.testsupport.SignedInServices;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.search.SearchServer;

/** Search, through the graph's enhanced search client, against the search replacement over the synced files. */
@RunWith(RobolectricTestRunner.class)
public class EnhancedSearchJobTest {

    /**
     * A new temporary root per test, so index files written by one test are not seen by the other.
     */
    @Rule public TemporaryFolder data = new TemporaryFolder();

    @After public void forgetTheSettingsDatabase() { AppGraphAccess.forgetSettings(); }

    /**
     * Returns Object because the callback delivers either the SearchCategory array or a Throwable;
     * callers cast to the outcome they expect, so the other outcome fails the test with a
     * ClassCastException.
     */
    private Object search(String token, String term) throws Exception {
        // two synced files, as the cloud storage replacement lists them in its index
        Path index = data.getRoot().toPath().resolve("cloud-storage/" + SignedInServices.USER + "/.meta/Mobile.tsv");
        Files.createDirectories(index.getParent());
        // The repository list names the single repository Mobile, matching the index file
        // Mobile.tsv.
        Files.writeString(index.resolveSibling("repositories.tsv"), "Mobile\t\n");
        // Paths are URL-encoded, %2F for a slash and + for a space; the lake picture carries the
        // value c0ffee, which the first test expects back as the item's id.
        Files.writeString(index, "2\n"
                + "%2FPictures%2FHoliday+at+the+lake.jpg\tF\t2048\t1700000000000\tc0ffee\t1\t0\t1700000000000\tMime-Type=image%2Fjpeg&Timeline-Date=2023-11-14T22%3A13%3A20.000Z\n"
                + "%2FDocuments%2FTax+return.pdf\tF\t4096\t1700000000000\tbeef\t2\t0\t1700000000000\tMime-Type=application%2Fpdf\n");
        ApplicationComponentImpl component = AppGraphAccess.component();
        SignedInServices.signIn(component, token);
        AtomicReference<Object> result = new AtomicReference<>();
        // Try-with-resources closes the server even when the wait below throws.
        try (SearchServer server = new SearchServer(18475, data.getRoot().toPath(), SignedInServices.USERS)) {
            EnhancedSearchListener search = component.getB_enhancedSearchListenerProvider$personalcloud().get();
            // Either callback fills result: success with the category array, failure with the
            // Throwable.
            search.searchWithCategories(term, SearchCategory.SUPPORTED_CATEGORY_LIST, null, null, 50, new EnhancedSearchCategoriesModel.CategoriesListener() {
                @Override public void onResponse(SearchCategory[] categories) { result.set(categories); }
                @Override public void onError(Throwable t) { result.set(t); }
            });
            // The wait sits inside the try, so the server is still running while the answer
            // arrives.
            return SignedInServices.await(result);
        }
    }

    @Test
    public void aWordOfASyncedFilesNameFindsItAmongThePhotos() throws Exception {
        SearchCategory[] categories = (SearchCategory[]) search(SignedInServices.TOKEN, "lake");
        // Only the picture's name contains lake; the PDF's does not, so exactly one category with
        // a total of 1 comes back.
        assertEquals(1, categories.length);
        assertEquals(SearchCategory.PHOTO, categories[0].getType());
        assertEquals(1, categories[0].getTotal());
        assertEquals("c0ffee", categories[0].getItems().get(0).getId());
        // The repo path is the repository name joined to the decoded index path:
        // %2FPictures%2FHoliday+at+the+lake.jpg becomes Mobile/Pictures/Holiday at the lake.jpg.
        assertArrayEquals(new String[] {"Mobile/Pictures/Holiday at the lake.jpg"}, categories[0].getItems().get(0).getRepoPaths());
    }

    @Test
    public void aSearchWithATokenTheServerDoesNotKnowFailsWithItsStatus() throws Exception {
        // A token outside SignedInServices.USERS is refused, and the exception's code carries the
        // server's status.
        EnhancedSearchException error = (EnhancedSearchException) search("expired-token", "lake");
        assertEquals(401, error.getCode());
    }
}
