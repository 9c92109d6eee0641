package com.bridato.syncdrive.android.ui.gui.helpers

import android.util.SparseArray
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider
import com.bridato.syncdrive.android.ui.adapters.SectionedGridAdapter
import com.minonia.android.features.sectiontitle.SectionTitleFormatter
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource
import com.minonia.mobilecomponents.android.common.folderitems.FolderItemList

/**
 * Analyse the folderItems and build the map of sections <position of the item, section>
 */
class SectionsHelper(
    private val log: Logger2,
    private val folderItemsProvider: CloudAppFolderProvider,
    private val sectionCreator: CloudAppCountProvider,
    private val sectionTitleProvider: SectionTitleFormatter
) {
    fun createSections(queryDto: CloudAppListQueryDto): SparseArray<SectionedGridAdapter.Section> {
        val sections: SparseArray<SectionedGridAdapter.Section>
        // Map gallery sections come from the per-key counts instead of grouped folder items.
        if ("GALLERY_MAP" == queryDto.typeOfItem) {
            val photoItemsCount = sectionCreator.getItemCounts(queryDto)
            var sectionStartAbsoluteIndex = 0
            sections = SparseArray<SectionedGridAdapter.Section>()
            for ((key, value1) in photoItemsCount) {
                val sectionName = sectionTitleProvider.formatTitle(key)
                val count = value1
                val section = SectionedGridAdapter.Section(sectionName, count)
                section.setStartPosition(sectionStartAbsoluteIndex)
                sections.put(sectionStartAbsoluteIndex, section)
                // Each section takes one header slot plus its items. For counts 3 and 5, the
                // sections start at 0 and 4.
                sectionStartAbsoluteIndex += 1 + count
            }
            return sections
        } else {
            var sortFilter: String
            // The sort field must be non-null; a null value throws here.
            val sortByDate = queryDto.getSorting().field!!
            sortFilter = "versionCreated"
            // any sort field other than "versionCreated" groups by timeline date
            if ("versionCreated" != sortByDate) {
                sortFilter = "timelineDate"
            }

            val mimeTypes = ArrayList<String>()
            if ("PICTURE" == queryDto.typeOfItem) {
                mimeTypes.add("image/*")
            } else if ("MOVIE" == queryDto.typeOfItem) {
                mimeTypes.add("video/*")
            } else {
                mimeTypes.add("image/*")
                mimeTypes.add("video/*")
            }
            val folderItemsWithSource = folderItemsProvider.buildGroupedSource(queryDto,
                sortFilter,
                mimeTypes,
                queryDto.isSavedStoriesFilter)
            val folderItemsList = folderItemsWithSource.getFolderItemSources()
            val groupCount = folderItemsList.size

            var position = 0
            var sectionStartAbsoluteIndex = 0
            sections = SparseArray<SectionedGridAdapter.Section>()

            // Only the first groupCount entries are treated as groups, so items must hold at least
            // that many entries.
            while (position < groupCount) {
                // The cast fails if a group entry is not a FolderItemList.
                val folderItem = folderItemsList[position] as FolderItemList
                val itemsCount = folderItem.count
                if (folderItem is ClientSyncFolderItemSource) {
                    val sectionName = sectionTitleProvider.formatTitle(folderItem.title)
                    val section = SectionedGridAdapter.Section(sectionName, itemsCount)
                    section.setStartPosition(sectionStartAbsoluteIndex)
                    sections.put(sectionStartAbsoluteIndex, section)
                    log.debug("f", "Section name %s ->  Count: %d ", sectionName, itemsCount)
                } else {
                    log.warn("f", "The sectionTitle and section couldn't be created because the folderItemSource is not an instance of ClientSyncFolderItemSource: %s", folderItem)
                }
                // The position still advances by 1 + count when no section was created. This keeps
                // later start positions aligned with the adapter rows, but leaves a gap in the
                // map. For counts 2 and 4, the starts are 0 and 3.
                sectionStartAbsoluteIndex = ++sectionStartAbsoluteIndex + folderItem.count
                position++
            }
            return sections
        }
    }
}
