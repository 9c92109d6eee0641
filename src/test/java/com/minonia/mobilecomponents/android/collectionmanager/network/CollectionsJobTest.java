/*
 * Exercises the graph's collection manager service against a local collections server. start()
 * writes one story for the signed-in user into a per-test folder, starts the server on that
 * folder, signs the graph in and only then takes the service. stop() closes the server and calls
 * forgetSettings. Each service call reports through a callback that stores the error if there is
 * one and the response otherwise, and SignedInServices.await hands back what was stored.
 */
package com.minonia.mobilecomponents.android.collectionmanager.network;

import static org.junit.Assert.assertEquals;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.testsupport.SignedInServices;
import com.minonia.mobilecomponents.android.collectionmanager.error.CollectionManagerException;
import com.minonia.mobilecomponents.android.collectionmanager.model.Collection2;
import com.minonia.mobilecomponents.android.collectionmanager.model.CollectionRequest;
import com.minonia.mobilecomponents.android.collectionmanager.model.CollectionsResponse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.collections.CollectionsServer;

/** Memories, through the graph's collection manager client, against the collections replacement. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsJobTest {

    /**
     * Each test gets a fresh folder that is removed afterwards, so renames and deletes never carry
     * over between tests.
     */
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private CollectionsServer server;
    private CollectionManagerService collections;

    @Before public void start() throws Exception {
        // a story of two synced pictures that the service composed
        Path store = data.getRoot().toPath().resolve("collections/" + SignedInServices.USER + ".json");
        Files.createDirectories(store.getParent());
        Files.writeString(store, "{\"collections\": [{\"id\": \"s1\", \"name\": \"Summer\", \"type\": \"STORY\", \"source\": \"AUTO\","
                + " \"creationDate\": \"2023-11-14T22:13:20Z\", \"coverItem\": \"Mobile:c1\", \"clientAttributes\": [],"
                + " \"collectionItems\": [{\"id\": \"1\", \"uri\": \"Mobile:c1\"}, {\"id\": \"2\", \"uri\": \"Mobile:c2\"}]}]}");
        server = new CollectionsServer(18477, data.getRoot().toPath(), SignedInServices.USERS);
        SignedInServices.signIn(AppGraphAccess.component(), SignedInServices.TOKEN);
        collections = AppGraphAccess.component().getB_provideCollectionManagerService$personalcloud().get();
    }

    @After public void stop() {
        server.close();
        AppGraphAccess.forgetSettings();
    }

    private CollectionsResponse list() throws Exception {
        AtomicReference<Object> listed = new AtomicReference<>();
        // The callback returns Unit.INSTANCE as the Kotlin function type requires. If an error was
        // stored, the cast below fails the test.
        collections.getCollections(null, 0, 20, (response, error) -> { listed.set(error != null ? error : response); return Unit.INSTANCE; });
        return (CollectionsResponse) SignedInServices.await(listed);
    }

    @Test
    public void theStoriesAreListedRenamedAndDeleted() throws Exception {
        CollectionsResponse listed = list();
        assertEquals(1, listed.getCollections().size());
        assertEquals("Summer", listed.getCollections().get(0).getName());
        // The count matches the two collectionItems written in start().
        assertEquals(2, listed.getCollections().get(0).getMediaItemsCount());

        CollectionRequest rename = new CollectionRequest();
        rename.setName("Lake days");
        AtomicReference<Object> put = new AtomicReference<>();
        collections.updateCollection("s1", rename, (response, error) -> { put.set(error != null ? error : response); return Unit.INSTANCE; });
        assertEquals("Lake days", ((Collection2) SignedInServices.await(put)).getName());
        // Listing again shows the new name, so the server kept the rename.
        assertEquals("Lake days", list().getCollections().get(0).getName());

        AtomicReference<Object> deleted = new AtomicReference<>();
        // Here the callback comes before the collection id.
        collections.deleteCollection((done, error) -> { deleted.set(error != null ? error : done); return Unit.INSTANCE; }, "s1");
        assertEquals(true, SignedInServices.await(deleted));
        assertEquals(List.of(), list().getCollections());
    }

    @Test
    public void openingAStoryTheServiceDoesNotHoldFailsWithItsMessage() throws Exception {
        AtomicReference<Object> opened = new AtomicReference<>();
        // s9 is not in the stored file, so the service answers with an error whose message is
        // checked.
        collections.getCollectionItems("s9", 0, 40, (response, error) -> { opened.set(error != null ? error : response); return Unit.INSTANCE; });
        assertEquals("collection not found", ((CollectionManagerException) SignedInServices.await(opened)).getMessage());
    }
}
