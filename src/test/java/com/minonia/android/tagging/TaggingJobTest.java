/*
 * Runs the tagging opt-in model and the tagging provider from the app graph against a local
 * TaggingServer. Before each test, a JSON store is written for the signed-in user, the server is
 * started over it, and the user is signed in. After each test, the server is closed and the
 * graph's settings are forgotten. Async callbacks record their outcome in an AtomicReference,
 * which is then passed to SignedInServices.await.
 */
package com.minonia.android.tagging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.search.api.exceptions.SearchException;
import com.minonia.android.spm.api.callback.SpmCallback;
import com.minonia.android.spm.api.model.EnrollmentStatusResponse;
import com.minonia.android.tagging.api.TaggingProvider;
import com.minonia.android.tagging.api.model.File;
import com.minonia.android.tagging.api.model.FilesByPerson;
import com.minonia.android.tagging.api.model.PersonList;
import com.minonia.android.tagging.spm.model.TaggingSettingsModel;
import com.minonia.android.testsupport.SignedInServices;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.android.ui.interfaces.ResultCallback;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.tagging.TaggingServer;

/** Tagging and people, through the graph's opt-in model and tagging client, against the tagging replacement. */
@RunWith(RobolectricTestRunner.class)
public class TaggingJobTest {

    /**
     * Each test gets a fresh temporary folder, so each one starts from the same store.
     */
    @Rule public TemporaryFolder data = new TemporaryFolder();
    private TaggingServer server;
    private ApplicationComponentImpl component;

    @Before public void start() throws Exception {
        // one person found in two synced pictures, as the service's face recognition left it
        Path store = data.getRoot().toPath().resolve("tagging/" + SignedInServices.USER + ".json");
        // The store lives at tagging/<user>.json under the temporary root that the server is
        // given.
        Files.createDirectories(store.getParent());
        // The store holds two files, c1 and c2, and one person, p1, with an empty name and one
        // face in each file. Those two faces are what the occurrence count of 2 later reflects.
        Files.writeString(store, "{\"files\": [{\"fileChecksum\": \"c1\", \"contentToken\": \"c1\", \"timelineDate\": \"1700000000000\"},"
                + " {\"fileChecksum\": \"c2\", \"contentToken\": \"c2\", \"timelineDate\": \"1700000500000\"}],"
                + " \"persons\": [{\"id\": \"p1\", \"name\": \"\", \"faces\": [{\"faceId\": \"f1\", \"coordinates\": \"10,10,60,60\", \"fileChecksum\": \"c1\"},"
                + " {\"faceId\": \"f2\", \"coordinates\": \"20,20,80,80\", \"fileChecksum\": \"c2\"}]}]}");
        // The server takes the port, the data root and the known users.
        server = new TaggingServer(18476, data.getRoot().toPath(), SignedInServices.USERS);
        component = AppGraphAccess.component();
        SignedInServices.signIn(component, SignedInServices.TOKEN);
    }

    @After public void stop() {
        server.close();
        AppGraphAccess.forgetSettings();
    }

    /**
     * Both outcomes land in one reference: onResponse stores the response and onError stores the
     * Throwable. A test tells them apart by casting, as the 404 test does with SearchException.
     */
    private static <T> ResultCallback<T> into(AtomicReference<Object> result) {
        return new ResultCallback<T>() {
            @Override public void onResponse(T response) { result.set(response); }
            @Override public void onError(Throwable t) { result.set(t); }
        };
    }

    @Test
    public void enablingTaggingEnrolsTheUser() throws Exception {
        TaggingSettingsModel model = component.getB_provideTaggingSettingsModel$personalcloud().get();
        AtomicReference<Object> result = new AtomicReference<>();
        // Fetching the settings stores the enrollment response, or the exception, in result. The
        // test then requires the user to be enrolled and search to be enabled on the model.
        model.fetchSettings(new SpmCallback<EnrollmentStatusResponse>() {
            @Override public void onResponse(EnrollmentStatusResponse body) { result.set(body); }
            @Override public void onFailure(Exception exception) { result.set(exception); }
        });
        assertTrue(((EnrollmentStatusResponse) SignedInServices.await(result)).isEnrolled());
        assertTrue(model.isSearchEnabled());
    }

    @Test
    public void aPersonsPicturesAreListedAndTheNewNameShows() throws Exception {
        TaggingProvider tagging = component.getB_provideTaggingProvider$personalcloud().get();
        AtomicReference<Object> files = new AtomicReference<>();
        // The first file list must hold c1 then c2, the two files in which p1 has a face.
        tagging.getFilesByPerson("p1", 20, null, into(files));
        List<String> checksums = ((FilesByPerson) SignedInServices.await(files)).getFileLists().get(0).getFilesEx()
                .stream().map(File::getId).collect(Collectors.toList());
        assertEquals(List.of("c1", "c2"), checksums);

        AtomicReference<Object> renamed = new AtomicReference<>();
        tagging.updatePersonName("p1", "Alice", into(renamed));
        // A successful rename reports the status 200 as its response.
        assertEquals(200, SignedInServices.await(renamed));
        AtomicReference<Object> persons = new AtomicReference<>();
        tagging.getMostUsedPersons(20, null, into(persons));
        PersonList list = (PersonList) SignedInServices.await(persons);
        // The renamed person comes first under the new name, with 2 occurrences, one for each face
        // in the store.
        assertEquals("Alice", list.getPersonsEx().get(0).getName());
        assertEquals(2, list.getPersonsEx().get(0).getNbOccurrences());
    }

    @Test
    public void renamingAPersonTheServiceDoesNotHoldReportsItsNotFound() throws Exception {
        AtomicReference<Object> renamed = new AtomicReference<>();
        // p9 is absent from the store, so the rename fails. The error arrives through onError as a
        // SearchException with code 404.
        component.getB_provideTaggingProvider$personalcloud().get().updatePersonName("p9", "Bob", into(renamed));
        assertEquals(404, ((SearchException) SignedInServices.await(renamed)).getCode());
    }
}
