/*
 * Fills a PictureDescriptionItem from a FileNode through the factory, along two paths. For a
 * shared node carrying only an id and a name, the id becomes the item's id path. For an owned node
 * with a repository, the id path ends in a path query built from the URL-encoded root path of the
 * name.
 */
package com.bridato.syncdrive.android.model.gui.description;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A remote file node becomes a description item; the factory comes from the app's own graph. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDescriptionFactory2Test {

    @Test
    public void describesASharedFileThatCameWithoutLinks() {
        RemoteDescriptionFactory factory =
                ApplicationComponentImpl.getGuiDescriptionProvider(AppGraphAccess.component()).get();
        FileNode node = new FileNode();
        // The share flag is what sends the factory down the shared-file path.
        node.setShare(true);
        node.setId("share-1");
        node.setName("beach.jpg");

        PictureDescriptionItem item = new PictureDescriptionItem();
        factory.populateDescriptionItem(item, node);

        // The id path is the node's id unchanged.
        assertEquals("share-1", item.getIdPathFile());
        assertEquals("beach.jpg", item.getFileName());
    }

    @Test
    public void describesAnOwnedFileAtTheRootOfItsRepository() {
        RemoteDescriptionFactory factory =
                ApplicationComponentImpl.getGuiDescriptionProvider(AppGraphAccess.component()).get();
        FileNode node = new FileNode();
        // With no parent path set, the file's path is "/" followed by its name.
        node.setRepository("repo-1");
        node.setName("beach.jpg");

        PictureDescriptionItem item = new PictureDescriptionItem();
        factory.populateDescriptionItem(item, node);

        assertEquals("repo-1", item.getRepoName());
        // "/beach.jpg" is encoded as "%2Fbeach.jpg". Only the suffix is checked, so the start of
        // the URL is left unasserted.
        assertTrue(item.getIdPathFile().endsWith("?path=%2Fbeach.jpg"));
    }
}
