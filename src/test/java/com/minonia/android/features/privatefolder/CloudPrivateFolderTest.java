/*
 * Drives a private-folder move through a CloudStorageSession: it stores and indexes a picture,
 * creates the private repository through the graph's helper, and copies the picture there with the
 * graph's copy action. It then purges the picture from the main repository, syncs the index again,
 * and checks that the index is empty while the private repository still holds the three-byte file.
 * The session is closed by try-with-resources even when an assertion fails.
 */
package com.minonia.android.features.privatefolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.minonia.android.copy.ContentCopyAction;
import com.minonia.android.testsupport.CloudStorageSession;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Moving a picture into the private folder as the copy-then-delete operation does, against the cloud storage
 * replacement: the private repository is created with its notification attribute, the copy action copies the
 * picture there under its repository's path, and the picture deleted from the main repository leaves the index.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPrivateFolderTest {

    @Test
    public void aPictureMovedIntoThePrivateFolderLeavesTheLibraryAndIsKeptThere() throws Exception {
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            // Three bytes, which is the size checked on the kept copy at the end.
            cloud.put("DCIM/secret.jpg", new byte[] {9, 9, 9});
            // The picture has to be indexed first, so that its later delete can be seen leaving
            // the index.
            assertEquals("synced", cloud.syncIndex());

            Repository privateRepository = cloud.graph.getB_providePrivateFolderRepositoryHelper$personalcloud().get()
                    .createPrivateRepository("PRIVATE_REPO");
            assertEquals("HID", privateRepository.getType());
            // Only the first attribute's content is checked.
            assertEquals("true", privateRepository.getAttributes().get(0).getContent());

            // the bundle the copy-then-delete operation hands the copy action for one picture of the main repository
            Bundle copy = new Bundle();
            copy.putString("repo_name", "PRIVATE_REPO");
            copy.putString("source_path", "Phone:/DCIM/secret.jpg");
            // The destination uses the "/Phone/..." form, which is the path used at the end to
            // look the copy up in PRIVATE_REPO.
            copy.putString("destination_path", "/Phone/DCIM/secret.jpg");
            // The provider yields a factory, and the factory's get yields the action, which is
            // then cast to ContentCopyAction.
            ContentCopyAction copyAction = (ContentCopyAction) cloud.graph.getB_provideCopyDvApiFactory$personalcloud()
                    .get().get();
            AtomicBoolean copied = new AtomicBoolean();
            // The flag is checked right after accept returns, so the callback must run before
            // accept returns.
            copyAction.accept(copy, CloudStorageSession.performed(copied));
            assertTrue(copied.get());

            UserDvRequestApi userApi = cloud.graph.getB_provideUserDvRequestApi$personalcloud().get();
            RepositoryInfo main = new RepositoryInfo();
            main.setRepositoryName(CloudStorageSession.REPOSITORY);
            DeleteQueryParameters delete = new DeleteQueryParameters();
            List<Path> branches = new ArrayList<>();
            // The branch is URL-encoded: each %2F is a '/', so the branch names /DCIM/secret.jpg.
            branches.add(new Path("file?path=%2FDCIM%2Fsecret.jpg"));
            delete.setListOfBranches(branches);
            delete.setPurge(true);
            userApi.deleteItems(main, delete, "FILE");
            // Syncing again lets the index reflect the purge, so indexedFiles comes back empty.
            assertEquals("synced", cloud.syncIndex());
            assertEquals(List.of(), cloud.indexedFiles());

            // Asks for one path, so get(0) is that file's node.
            FileNode kept = userApi.getFileNodes("PRIVATE_REPO", "", List.of(new Path("/Phone/DCIM/secret.jpg"))).get(0);
            assertEquals("secret.jpg", kept.getName());
            assertEquals(3, kept.getSize());
        }
    }
}
