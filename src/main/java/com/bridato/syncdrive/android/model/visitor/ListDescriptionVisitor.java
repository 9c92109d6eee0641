/*
 * Widens the item visitor with six callbacks for grouped and container item types such as folders,
 * repositories, albums and collections. An implementer must therefore handle twelve types in all:
 * the six inherited plus these.
 */
package com.bridato.syncdrive.android.model.visitor;

import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.RepositoryDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;

public interface ListDescriptionVisitor extends DescriptionVisitor {

    void visitSongGroups(SongGroupsDescriptionItem item);

    void visitRepository(RepositoryDescriptionItem item);

    void visitPictureAlbums(PictureAlbumsDescriptionItem item);

    void visitGalleryAlbums(GalleryAlbumsDescriptionItem item);

    void visitVideoCollections(VideoCollectionsDescriptionItem item);

    /**
     * Folders get their own callback, separate from repositories and the other collection types.
     */
    void visitFolder(FolderDescriptionItem item);
}
