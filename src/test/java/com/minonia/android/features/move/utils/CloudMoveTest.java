package com.minonia.android.features.move.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.testsupport.CloudStorageSession;

import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Moving a cloud picture into another folder as the move helper the graph builds does it once the user picked the
 * destination: the move action asks the cloud storage replacement to move it there, and the picture then lies in
 * that folder and no longer in its own.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMoveTest {

    @Test
    public void aPictureMovedToAnotherFolderLiesThere() throws Exception {
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            java.nio.file.Path picture = cloud.put("DCIM/sunset.jpg", new byte[] {5, 6, 7});
            Files.createDirectories(cloud.folder.resolve(CloudStorageSession.USER).resolve(CloudStorageSession.REPOSITORY)
                    .resolve("Album"));
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MoveFilesHelper mover = cloud.graph.getB_getMoveUtilsProvider$personalcloud().get();

            DescriptionItem item = new DescriptionItem();
            item.setIdPathFile("http://localhost:18472/dv/user/" + CloudStorageSession.USER + "/repository/"
                    + CloudStorageSession.REPOSITORY + "/file?path=%2FDCIM%2Fsunset.jpg");
            mover.createSelectionIntent(List.of(item), "Move", CloudStorageSession.REPOSITORY, activity);
            Intent picked = new Intent();
            picked.putExtra("item_destination", "/Album");
            picked.putExtra("repository", CloudStorageSession.REPOSITORY);
            AtomicBoolean moved = new AtomicBoolean();
            mover.handleActivityResult(picked, activity, CloudStorageSession.performed(moved));
            assertTrue(CloudStorageSession.await(moved));
            assertFalse(Files.exists(picture));
            assertTrue(Files.exists(picture.getParent().resolveSibling("Album").resolve("sunset.jpg")));
        }
    }
}
