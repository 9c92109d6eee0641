/*
 * Runs one file through delete, restore, delete and purge against a cloud storage session,
 * checking the file on disk and the trash listing after each step. The helpers turn the
 * asynchronous APIs into blocking steps: delete builds the user API's delete request, items waits
 * on the trash view's callback for one listing, uris turns a listing into what restore and purge
 * take, and waitFor polls until a background action shows its effect. The same trash listener and
 * model serve every step.
 */
package com.minonia.android.trash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.minonia.android.testsupport.CloudStorageSession;
import com.minonia.android.trash.interfaces.TrashCanModelListener;
import com.minonia.android.trash.interfaces.TrashCanView;
import com.minonia.android.trash.ui.model.TrashCanModelImpl;
import com.minonia.android.trash.ui.util.CursorUtils;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.dvapi.model.trash.TrashCanResponse;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Deleting a cloud file through the graph's user API moves it into the cloud storage replacement's trash, which
 * the trash API lists; restoring it brings it back to its folder, and purging it removes it for good.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTrashTest {

    @Test
    public void aDeletedFileIsListedInTheTrashAndRestoredOrPurgedFromIt() throws Exception {
        // The session is closed when the test ends, including when an assertion fails.
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            // The returned path is the file on disk; the four bytes written are the size the
            // listing must later report.
            java.nio.file.Path photo = cloud.put("DCIM/party.jpg", new byte[] {1, 2, 3, 4});
            UserDvRequestApi userApi = cloud.graph.getB_provideUserDvRequestApi$personalcloud().get();
            TrashCanModelListener trash = ApplicationComponentImpl.provideTrashProvider(cloud.graph).get();
            // The model is passed as the listener to restoreItems and purgeItems.
            TrashCanModelImpl model = new TrashCanModelImpl(trash,
                    ApplicationComponentImpl.provideUsageHelperModelProvider(cloud.graph),
                    ApplicationComponentImpl.provideLogProvider(cloud.graph).get(),
                    ApplicationComponentImpl.provideStorageNotificationHelperProvider(cloud.graph).get(),
                    ApplicationComponentImpl.provideSyncRequestHandlerFactoryProvider(cloud.graph).get());

            // The check right after requires the file to be off the disk by the time deleteItems
            // returns.
            delete(userApi, "/DCIM/party.jpg");
            assertFalse(Files.exists(photo));
            List<FileNode> trashed = items(trash);
            assertEquals(1, trashed.size());
            assertEquals("party.jpg", trashed.get(0).getName());
            assertEquals(4, trashed.get(0).getSize());

            // Restoring finishes later, so the test polls for the file rather than checking at
            // once.
            trash.restoreItems(uris(trashed), model);
            waitFor(() -> Files.exists(photo));
            assertEquals(0, items(trash).size());

            // The file is deleted again so that purging has an item; its uris come from a fresh
            // listing.
            delete(userApi, "/DCIM/party.jpg");
            trash.purgeItems(uris(items(trash)), model);
            // A listing that throws while the purge runs counts as not yet empty, so polling goes
            // on.
            waitFor(() -> {
                try {
                    return items(trash).isEmpty();
                } catch (Exception e) {
                    return false;
                }
            });
            assertFalse(Files.exists(photo));
        }
    }

    static void delete(UserDvRequestApi userApi, String path) throws Exception {
        RepositoryInfo repository = new RepositoryInfo();
        repository.setRepositoryName(CloudStorageSession.REPOSITORY);
        DeleteQueryParameters query = new DeleteQueryParameters();
        List<Path> branches = new ArrayList<>();
        // Slashes are percent-encoded, so "/DCIM/party.jpg" becomes
        // "file?path=%2FDCIM%2Fparty.jpg".
        branches.add(new Path("file?path=" + path.replace("/", "%2F")));
        query.setListOfBranches(branches);
        userApi.deleteItems(repository, query, "FILE");
    }

    /** The trash, as the trash API hands it to its view. */
    static List<FileNode> items(TrashCanModelListener trash) throws Exception {
        // The future carries the view's callback to the blocking wait below.
        CompletableFuture<TrashCanResponse> loaded = new CompletableFuture<>();
        trash.getItems(new TrashCanView() {
            @Override
            public void showResponse(TrashCanResponse response) {
                loaded.complete(response);
            }

            @Override
            public void hideLoading() {
                // Only the first completion of a CompletableFuture counts, so hiding the loading
                // indicator after showResponse has already completed the future changes nothing.
                loaded.completeExceptionally(new AssertionError("the trash did not load"));
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void showEmptyState() {
            }
        });
        // Throws TimeoutException after ten seconds, or ExecutionException wrapping the
        // AssertionError above.
        TrashCanResponse response = loaded.get(10, TimeUnit.SECONDS);
        List<FileNode> items = new ArrayList<>();
        // A response with no file list is taken as an empty trash.
        if (response.getFileList() != null) {
            items.addAll(response.getFileList());
        }
        return items;
    }

    /** The items' uris by repository, as the trash screen's presenter hands them to its model. */
    @SuppressWarnings("unchecked")
    static HashMap<String, List<String>> uris(List<FileNode> items) {
        // Generics are erased, so this cast through a wildcard map checks nothing at run time.
        return (HashMap<String, List<String>>) (HashMap<String, ?>) CursorUtils.toItemsMap(items);
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 300 tries 50 ms apart, so about fifteen seconds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(50);
        }
        // The condition is checked once more, so one that never held fails the test here.
        assertTrue(condition.getAsBoolean());
    }
}
