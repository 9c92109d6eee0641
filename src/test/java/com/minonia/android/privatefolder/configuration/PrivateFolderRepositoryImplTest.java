/*
 * Builds the private folder repository from the app graph's collaborators, with a dynamic proxy as
 * the cloud API. The proxy records the kind of each deleteItems request and throws ModelException
 * for a folder. The test deletes a folder and a picture together and waits on the callback, which
 * runs off the test thread. It then checks that exactly one failed outcome is reported and that
 * only the folder request reached the cloud.
 */
package com.minonia.android.privatefolder.configuration;

import static org.junit.Assert.assertEquals;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deleting private folder items through the repository the graph builds, against a cloud that refuses the folder. */
@RunWith(RobolectricTestRunner.class)
public class PrivateFolderRepositoryImplTest {

    /**
     * JUnit runs this after the test, whether it passed or failed.
     */
    @After
    public void forgetTheSettingsDatabase() {
        AppGraphAccess.forgetSettings();
    }

    @Test
    public void aFolderTheCloudDoesNotDeleteFailsTheDeleteOfAFolderAndAFileOnce() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Every proxied method returns null; only deleteItems has extra behaviour.
        UserDvRequestApi cloud = (UserDvRequestApi) Proxy.newProxyInstance(UserDvRequestApi.class.getClassLoader(),
                new Class<?>[] {UserDvRequestApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("deleteItems")) {
                        // The third argument is the item kind that the repository passes, and it
                        // is compared with "FOLDER" below.
                        requests.add((String) args[2]);
                        if ("FOLDER".equals(args[2])) {
                            throw new ModelException("4004", "Folder could not be deleted");
                        }
                    }
                    return null;
                });
        // Every collaborator except the cloud API comes from the app's own graph, so the
        // repository behaves as it does in the app.
        ApplicationComponentImpl graph = AppGraphAccess.component();
        PrivateFolderRepositoryImpl repository = new PrivateFolderRepositoryImpl(RuntimeEnvironment.getApplication(),
                graph.getB_provideCopyThenDeleteOperation$personalcloud().get(),
                graph.getB_providePrivateFolderConfiguratorFactory$personalcloud().get(),
                graph.getB_getSyncRequestHandlerFactoryProvider$personalcloud().get(),
                graph.getB_cloudAppUploadActionProvider$personalcloud().get(), cloud,
                graph.getB_providePrivateFolderItemMapper$personalcloud().get(),
                graph.getB_getLogProvider$personalcloud().get(),
                graph.getB_getConfigurationBinding$personalcloud().get(),
                graph.getB_provideDispatcherProvider$personalcloud().get());
        // Both items name the same private repository, so both go through the private delete path.
        FolderDescriptionItem folder = new FolderDescriptionItem(1, false);
        folder.setRepoName("PRIVATE_REPO");
        folder.setIdPathFile("/Trips");
        PictureDescriptionItem picture = new PictureDescriptionItem();
        picture.setRepoName("PRIVATE_REPO");
        picture.setIdPathFile("/secret.jpg");

        // The callback and the polling loop run on different threads, so a copy-on-write list lets
        // both touch it without extra locking.
        List<Object> outcomes = new CopyOnWriteArrayList<>();
        // The callback records each success flag it is given; returning null completes it.
        repository.deleteItems(new ArrayList<>(Arrays.asList(folder, picture)), success -> {
            outcomes.add(success);
            return null;
        });
        // Polls for up to 500 × 10 ms, about five seconds, until the first outcome arrives.
        for (int i = 0; i < 500 && outcomes.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // the delete runs on, should it report again
        Thread.sleep(300);
        // A single false means the folder's failure failed the whole batch and was reported once,
        // not once per item.
        assertEquals(Collections.singletonList(false), outcomes);
        // The picture's request never reaches the cloud after the folder request throws.
        assertEquals(Collections.singletonList("FOLDER"), requests);
    }
}
