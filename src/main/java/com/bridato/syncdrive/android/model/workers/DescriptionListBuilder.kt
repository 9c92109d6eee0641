/*
 * Turns a user's list query into a page of description items. loadDescriptions picks a media or
 * folder request from the query's item type, fetches a NodePage of FileNodes through the
 * FolderStateApi provider, and passes the nodes to buildDescriptionItems. That method asks
 * RemoteDescriptionFactory for the matching item kind for each node, numbers each item from the
 * query's start position, and copies the query's sorting onto it. Document items also have their
 * section index thinned so that only the first item of each title group keeps a header, with an
 * optional feature rule that gathers CJK titles under one marker.
 */
package com.bridato.syncdrive.android.model.workers

import android.text.TextUtils
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FolderStateApi
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import java.lang.Character.UnicodeBlock
import javax.inject.Provider

/**
 * Provide necessary methods to build DescriptionItemList
 *
 */
open class DescriptionListBuilder(
    private val descriptionFactory: RemoteDescriptionFactory,
    private val logger: Logger2,
    localFileDao: ThumbnailRepository,
    searchManagerProvider: SaltConfigFactory,
    private val featureManagerProvider: Provider<BaseFeatureConfig>) {

    companion object {
        @JvmStatic
        fun setItemPosition(descriptionItem: DescriptionItem, position: Int,
                            queryFromUser: ListQueryDto) {
            // Positions come from buildDescriptionItems and are zero-based, so the first item of a
            // query with startItem 1 gets 0.
            descriptionItem.contentNumber = position
            descriptionItem.sortInfo = queryFromUser.sorting
        }
    }

    /**
     * Used for character checking for the disableIndexingForJapanese feature
     */
    private fun isCjkCharacter(char: Char): Boolean =
        UnicodeBlock.of(char) == UnicodeBlock.KATAKANA
                || UnicodeBlock.of(char) == UnicodeBlock.HIRAGANA
                || UnicodeBlock.of(char) == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || UnicodeBlock.of(char) == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || UnicodeBlock.of(char) == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION

    //////////////////////////
    // Query Methods
    //////////////////////////

    open fun isPictureQuery(queryFromUser: ListQueryDto): Boolean {
        // A null typeOfItem simply yields false, as do the other three type checks below.
        return "PICTURE" == queryFromUser.typeOfItem
    }

    open fun isSongQuery(queryFromUser: ListQueryDto): Boolean {
        return "SONG" == queryFromUser.typeOfItem
    }

    open fun isMovieQuery(queryFromUser: ListQueryDto): Boolean {
        return "MOVIE" == queryFromUser.typeOfItem
    }

    open fun isGalleryQuery(queryFromUser: ListQueryDto): Boolean {
        return "GALLERY" == queryFromUser.typeOfItem
    }

    /**
     * loadDescriptions passes this repository on to buildDescriptionItems, which hands it to every
     * factory call.
     */
    protected val localFileDao: ThumbnailRepository = localFileDao

    /**
     * The SaltConfigFactory argument is assigned as a Provider of FolderStateApi, so it must be
     * able to supply one.
     */
    protected val searchManagerProvider: Provider<FolderStateApi> = searchManagerProvider as Provider<FolderStateApi>

    /**
     * Implement the call of API
     * @param queryFromUser
     * @return container of the found file nodes
     */
    protected open fun queryFolderItems(queryFromUser: ListQueryDto, folderDetailQueryParameters:
        FolderDetailQueryParameters): NodePage<FileNode>? {
        // DOCUMENT queries read a folder snapshot. Every other type routed here by
        // loadDescriptions, including SONG, reads the folder state with a null first argument.
        return if ("DOCUMENT" == queryFromUser.typeOfItem)
            searchManagerProvider.get().getFolderSnapshot(folderDetailQueryParameters)
        else
            searchManagerProvider.get().getFolderState(null, folderDetailQueryParameters)
    }

    /**
     * Loads description items from a media request
     * @param queryFromUser
     * @return container of the found file nodes
     */
    protected open fun queryMediaItems(queryFromUser: ListQueryDto, folderDetailQueryParameters:
        FolderDetailQueryParameters): NodePage<FileNode>? {
        // Only the parameters reach getFolderUpdates; the query is accepted so that overrides can
        // use it.
        return searchManagerProvider.get().getFolderUpdates(folderDetailQueryParameters)
    }

    /**
     * Loads description items from a server request
     * @param queryFromUser
     * @return
     */
    open fun loadDescriptions(folderDetailQueryParameters: FolderDetailQueryParameters, queryFromUser:
    ListQueryDto, isOnline: Boolean): DescriptionContainer<DescriptionItem> {
        // The response starts empty and is filled only if a page with nodes comes back.
        val response = DescriptionContainer<DescriptionItem>()
        val resultsList = ArrayList<DescriptionItem>()

        var fileNodeContainer: NodePage<FileNode>?

        if (queryFromUser.typeOfItem == "PICTURE" ||
                queryFromUser.typeOfItem == "MOVIE" ||
                queryFromUser.typeOfItem == "GALLERY") {
            // PICTURE, MOVIE and GALLERY use the media request. SONG, DOCUMENT and any other type
            // take the folder path below.
            fileNodeContainer = queryMediaItems(queryFromUser, folderDetailQueryParameters)
        } else {
            // Only the folder path sets this header on the parameters, before the request is made.
            folderDetailQueryParameters.setHeaderXTrans("slimSearch")
            fileNodeContainer = queryFolderItems(queryFromUser, folderDetailQueryParameters)
        }

        // A null page leaves totalCount at the container's default and returns an empty list. A
        // page with null nodes still reports its totalCount.
        if (fileNodeContainer != null) {
            response.totalCount = fileNodeContainer.totalCount
            val fileNodes = fileNodeContainer.nodes

            if (fileNodes != null) {
                resultsList.addAll(buildDescriptionItems(queryFromUser, fileNodes, localFileDao))
            }
        }
        // resultList is always assigned, even when it is empty.
        response.resultList = resultsList
        return response
    }

    open fun buildDescriptionItems(queryFromUser: ListQueryDto,
                                   fileNodes: List<FileNode?>,
                                   localFileDao: ThumbnailRepository): ArrayList<DescriptionItem> {
        val descriptionItems = ArrayList<DescriptionItem>()

        // Numbering starts one below startItem, so startItem 51 numbers the items 50, 51, 52 and
        // so on.
        var i = queryFromUser.startItem - 1

        // The first matching type check wins, and each branch builds every node with the same
        // factory method.
        if (isSongQuery(queryFromUser)) {
            for (fileNode in fileNodes) {
                val descriptionItem = descriptionFactory.createSongDescriptionItem(fileNode, localFileDao)
                setItemPosition(descriptionItem, i, queryFromUser)
                descriptionItems.add(descriptionItem)
                i++
            }
        } else if (isMovieQuery(queryFromUser)) {
            for (fileNode in fileNodes) {
                val descriptionItem = descriptionFactory.createMovieDescriptionItem(fileNode, localFileDao)
                setItemPosition(descriptionItem, i, queryFromUser)
                descriptionItems.add(descriptionItem)
                i++
            }
        } else if (isPictureQuery(queryFromUser)) {
            for (fileNode in fileNodes) {
                val descriptionItem = descriptionFactory.createPictureDescriptionItem(fileNode, localFileDao)
                setItemPosition(descriptionItem, i, queryFromUser)
                descriptionItems.add(descriptionItem)
                i++
            }
        } else if (isGalleryQuery(queryFromUser)) {
            logger.debug(DescriptionListBuilder::class.java.simpleName,
                    "isQueryOfTypeGallery: %s", *arrayOf<Any>(queryFromUser.typeOfItem))

            for (fileNode in fileNodes) {
                // Gallery items are built as movies or pictures depending on their mime type
                val mimeType = fileNode!!.mimeType
                val descriptionItem: MediaDescriptionItem
                // For example, "image/jpeg" builds a picture item and "video/mp4" builds a movie
                // item.
                if (!TextUtils.isEmpty(mimeType)) {
                    descriptionItem = if (!mimeType!!.startsWith("image/")) {
                        descriptionFactory.createMovieDescriptionItem(fileNode, localFileDao)
                    } else {
                        descriptionFactory.createPictureDescriptionItem(fileNode, localFileDao)
                    }
                }
                else{
                    // A null or empty mime type falls back to a picture item.
                    descriptionItem = descriptionFactory.createPictureDescriptionItem(fileNode, localFileDao)
                }

                setItemPosition(descriptionItem, i, queryFromUser)
                descriptionItems.add(descriptionItem)
                i++
            }
        } else if ("DOCUMENT" == queryFromUser.typeOfItem) {

            // The feature flag is read once per call and applies to every node in this page.
            val disableIndexingForJapanese = featureManagerProvider.get()
                    .isFeatureEnabled("disableIndexingForJapanese")
            // temp holds the title of the last item that kept its header, or the last CJK-starting
            // title.
            var temp = ""
            for (fileNode in fileNodes) {
                val descriptionItem = descriptionFactory.createDocumentDescriptionItem(fileNode, localFileDao)
                if (descriptionItem is DocumentDescriptionItem) {
                    if (disableIndexingForJapanese) {
                        val chars = descriptionItem.sectionTile!!.toCharArray()
                        when {
                            // With titles "Apple", "カメラ", "キー", Apple keeps its index, the first
                            // CJK title gets "#", and the next gets "", so a run of CJK titles
                            // shares one "#" header.
                            chars.isEmpty().not() && isCjkCharacter(chars[0]) -> {
                                if (temp.isEmpty().not() && isCjkCharacter(temp[0])) {
                                    descriptionItem.setSectionIndex("")
                                } else {
                                    //new CJK char starts here
                                    descriptionItem.setSectionIndex("#")
                                }
                                temp = descriptionItem.sectionTile!!
                            }
                            // A Latin title right after a CJK run differs from temp, so it keeps
                            // its own index and becomes the new temp.
                            descriptionItem.sectionTile.equals(temp, true) -> // Treat case differences as duplicate values while section indexing
                                descriptionItem.setSectionIndex("")
                            else -> temp = descriptionItem.sectionTile!!
                        }
                    } else {
                        // With titles "Apple", "apple", "Banana", the second item's index is
                        // cleared and the third keeps its own.
                        if (descriptionItem.sectionTile.equals(temp, true)) { // Treat case differences as duplicate values while section indexing
                            descriptionItem.setSectionIndex("")
                        } else {
                            temp = descriptionItem.sectionTile!!
                        }
                    }
                }
                // Items that are not DocumentDescriptionItem skip section indexing but are still
                // numbered.
                setItemPosition(descriptionItem, i, queryFromUser)
                descriptionItems.add(descriptionItem)
                i++
            }
        } else {
            // Items of unmatched types are built with a false flag and are added without
            // setItemPosition, so they get no position or sort info here.
            for (fileNode in fileNodes) {
                val item = descriptionFactory.createDescriptionItem(fileNode, false, localFileDao)
                descriptionItems.add(item)
            }
        }
        return descriptionItems
    }
}
