/*
 * Checks the favorite action end to end against a CloudStorageSession. The test puts a picture in
 * the cloud storage, syncs the index and sees the picture is not a favorite. It then builds the
 * favorite action from the session's graph, runs it and waits for its completion callback. After a
 * second sync, the index row must show the picture as a favorite. The favorite helper reads the
 * mark straight from the vault database.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.android.testsupport.CloudStorageSession;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Marking a synced picture as a favorite through the graph's favorite action sets its Favorite system attribute
 * on the cloud storage replacement, and the next sync brings the mark into the index.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFavoriteTest {

    @Test
    public void aPictureMarkedAsFavoriteIsAFavoriteInTheIndexAfterTheNextSync() throws Exception {
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            cloud.put("DCIM/cat.jpg", new byte[] {1, 2});
            // The first sync makes the file's row exist, so the helper can read a baseline of 0.
            assertEquals("synced", cloud.syncIndex());
            assertEquals(0, favorite(cloud));

            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            DescriptionItem item = new DescriptionItem();
            item.setRepoName(CloudStorageSession.REPOSITORY);
            item.setParentFolderPath("/DCIM");
            item.setFileName("cat.jpg");
            // The item must name the same repository, folder and file as the stored
            // "DCIM/cat.jpg", or the action would mark something else.
            FavoriteDialogAction favoriteAction = cloud.graph.getB_getFavoriteDialogActionFactoryProvider$personalcloud()
                    .get().create(activity, List.of(item), true, null);
            AtomicBoolean marked = new AtomicBoolean();
            // The action runs asynchronously. performed sets the flag once it completes, and await
            // blocks until then, so the second sync only starts after the mark was made.
            favoriteAction.execute(new Bundle(), CloudStorageSession.performed(marked));
            assertTrue(CloudStorageSession.await(marked));

            assertEquals("synced", cloud.syncIndex());
            assertEquals(1, favorite(cloud));
        }
    }

    /**
     * Looks the row up by file name only. With no matching row, getInt on the empty cursor throws
     * instead of returning 0.
     */
    static int favorite(CloudStorageSession cloud) {
        try (Cursor c = cloud.graph.getB_vaultDatabaseHelperProvider$personalcloud().get().getReadableDatabase()
                .rawQuery("SELECT favorite FROM file WHERE name = ?", new String[] {"cat.jpg"})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
