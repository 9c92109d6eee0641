/*
 * Defines a story list query that carries optional story-definition parameters alongside a full
 * CloudAppListQueryDto. Every interface getter and setter forwards to one wrapped delegate, so all
 * of the paging, filter, repository and flag state lives there. The only state held directly is
 * storyDefinitionParameters. A read returns whatever was last written to the delegate, whether the
 * write went through this wrapper or through another reference to the same delegate.
 */
package com.minonia.android.features.stories.dto

import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto
import com.bridato.syncdrive.android.model.network.ConnectionWrapper
import com.minonia.android.features.stories.model.StoryDefinitionParameters
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto

/**
 * Because this is a data class, equals, hashCode, toString and copy use only the two
 * primary-constructor properties. Two queries are therefore equal when their parameters match and
 * their delegates compare equal by the delegate's own equals. copy() keeps the same delegate
 * reference, so calling a setter on a copy also changes the original.
 */
data class StoryQueryDto(
    var storyDefinitionParameters: StoryDefinitionParameters? = null,
    private val cloudAppListQueryDto: CloudAppListQueryDto = CloudAppListQueryDtoImpl()
) : CloudAppListQueryDto {

    companion object {
        /**
         * Static version tag written by Java serialization. Changing it makes instances serialized
         * under the old value fail to deserialize.
         */
        private const val serialVersionUID = 1L
    }

    /**
     * Adapts an existing list query without story parameters. The given query is handed to the
     * CloudAppListQueryDtoImpl constructor, and the result becomes the delegate instead of the
     * argument itself.
     */
    constructor(cloudAppListQueryDto: CloudAppListQueryDto) : this(
        storyDefinitionParameters = null,
        cloudAppListQueryDto = CloudAppListQueryDtoImpl(cloudAppListQueryDto)
    )

    override fun getTitle(): String? = cloudAppListQueryDto.title
    override fun setTitle(title: String?) { cloudAppListQueryDto.title = title }

    /**
     * The start, end and page-size values are passed through with no checks here, so any ordering
     * between startItem and endItem is left to the delegate and its callers.
     */
    override fun getStartItem(): Int = cloudAppListQueryDto.startItem
    override fun setStartItem(startItem: Int) { cloudAppListQueryDto.startItem = startItem }

    override fun getEndItem(): Int = cloudAppListQueryDto.endItem
    override fun setEndItem(endItem: Int) { cloudAppListQueryDto.endItem = endItem }

    override fun getPageSize(): Int = cloudAppListQueryDto.pageSize
    override fun setPageSize(pageSize: Int) { cloudAppListQueryDto.pageSize = pageSize }

    /**
     * The filter flag and filterQuery are separate fields on the delegate, and setting a query
     * here does not turn the flag on.
     */
    override fun isFilterApplied(): Boolean = cloudAppListQueryDto.isFilterApplied
    override fun setFilterApplied(filterApplied: Boolean) {
        cloudAppListQueryDto.isFilterApplied = filterApplied
    }

    override fun getFilterQuery(): String? = cloudAppListQueryDto.filterQuery
    override fun setFilterQuery(filterQuery: String?) {
        cloudAppListQueryDto.filterQuery = filterQuery
    }

    override fun getArtistName(): String? = cloudAppListQueryDto.artistName
    override fun setArtistName(artistName: String?) {
        cloudAppListQueryDto.artistName = artistName
    }

    override fun getGenreName(): String? = cloudAppListQueryDto.genreName
    override fun setGenreName(genreName: String?) { cloudAppListQueryDto.genreName = genreName }

    override fun getSorting(): SortInfoDto? = cloudAppListQueryDto.sorting
    override fun setSorting(sorting: SortInfoDto?) {
        cloudAppListQueryDto.sorting = sorting
    }

    /**
     * Reads the typed DateRange. It is independent of the String dateRange below, and neither
     * setter updates the other.
     */
    override fun getSelectedDateRange(): DateRange? =
        cloudAppListQueryDto.selectedDateRange

    override fun setSelectedDateRange(selectedDateRange: DateRange?) {
        cloudAppListQueryDto.selectedDateRange = selectedDateRange
    }

    override fun getDateRange(): String? = cloudAppListQueryDto.dateRange
    override fun setDateRange(dateRange: String?) {
        cloudAppListQueryDto.dateRange = dateRange
    }

    override fun getTypeOfItem(): String? = cloudAppListQueryDto.typeOfItem
    override fun setTypeOfItem(typeOfItem: String?) {
        cloudAppListQueryDto.typeOfItem = typeOfItem
    }

    /**
     * Passed through as a raw Int with no range check in this wrapper.
     */
    override fun getFragmentItemType(): Int =
        cloudAppListQueryDto.fragmentItemType

    override fun setFragmentItemType(fragmentItemType: Int) {
        cloudAppListQueryDto.fragmentItemType = fragmentItemType
    }

    /**
     * Only stored and returned here; nothing in this class acts on whether cancelling is allowed.
     */
    override fun getAllowedCancelQuery(): Boolean =
        cloudAppListQueryDto.allowedCancelQuery

    override fun setAllowedCancelQuery(allowedCancelQuery: Boolean) {
        cloudAppListQueryDto.allowedCancelQuery = allowedCancelQuery
    }

    override fun getRepoName(): String? = cloudAppListQueryDto.repoName
    override fun setRepoName(repoName: String?) {
        cloudAppListQueryDto.repoName = repoName
    }

    /**
     * The private-repo and family-share flags are two separate booleans on the delegate. Both can
     * be true at once, since nothing here enforces exclusivity.
     */
    override fun isForPrivateRepo(): Boolean =
        cloudAppListQueryDto.isForPrivateRepo

    override fun setForPrivateRepo(forPrivateRepo: Boolean) {
        cloudAppListQueryDto.isForPrivateRepo = forPrivateRepo
    }

    override fun isForFamilyShare(): Boolean =
        cloudAppListQueryDto.isForFamilyShare

    override fun setForFamilyShare(forFamilyShare: Boolean) {
        cloudAppListQueryDto.isForFamilyShare = forFamilyShare
    }

    override fun getFilterUid(): String? = cloudAppListQueryDto.filterUid
    override fun setFilterUid(filterUid: String?) {
        cloudAppListQueryDto.filterUid = filterUid
    }

    /**
     * The connection object is kept by reference in the delegate and takes part in equality only
     * if the delegate's equals includes it.
     */
    override fun getConnectionWrapper(): ConnectionWrapper? =
        cloudAppListQueryDto.connectionWrapper

    override fun setConnectionWrapper(connectionWrapper: ConnectionWrapper?) {
        cloudAppListQueryDto.connectionWrapper = connectionWrapper
    }

    override fun getCollectionName(): String? = cloudAppListQueryDto.collectionName
    override fun setCollectionName(collectionName: String?) {
        cloudAppListQueryDto.collectionName = collectionName
    }

    override fun getRepoNameList(): List<String>? =
        cloudAppListQueryDto.repoNameList

    /**
     * Stores the list reference unchanged, so later changes to a mutable list passed in remain
     * visible through this query.
     */
    override fun setRepoNameList(repoNameList: List<String>?) {
        cloudAppListQueryDto.repoNameList = repoNameList
    }

    override fun getSummaryField(): String? = cloudAppListQueryDto.summaryField
    override fun setSummaryField(summaryField: String?) {
        cloudAppListQueryDto.summaryField = summaryField
    }

    /**
     * The saved-stories and stories-search flags live on the delegate, not beside
     * storyDefinitionParameters. This means the secondary constructor carries them over from the
     * source query.
     */
    override fun isSavedStoriesFilter(): Boolean =
        cloudAppListQueryDto.isSavedStoriesFilter

    override fun setSavedStoriesFilter(savedStoriesFilter: Boolean) {
        cloudAppListQueryDto.isSavedStoriesFilter = savedStoriesFilter
    }

    override fun isStoriesSearch(): Boolean =
        cloudAppListQueryDto.isStoriesSearch

    override fun setStoriesSearch(storiesSearch: Boolean) {
        cloudAppListQueryDto.isStoriesSearch = storiesSearch
    }

    override fun isLocalMediaIncluded(): Boolean =
        cloudAppListQueryDto.isLocalMediaIncluded

    override fun setLocalMediaIncluded(localMediaIncluded: Boolean) {
        cloudAppListQueryDto.isLocalMediaIncluded = localMediaIncluded
    }

    /**
     * The primary and alternate smart-album identifiers are stored independently, and this wrapper
     * applies no fallback from one to the other.
     */
    override fun getSmartAlbumIdentifier(): String? =
        cloudAppListQueryDto.smartAlbumIdentifier

    override fun setSmartAlbumIdentifier(smartAlbumIdentifier: String?) {
        cloudAppListQueryDto.smartAlbumIdentifier = smartAlbumIdentifier
    }

    override fun getAlternateSmartAlbumIdentifier(): String? =
        cloudAppListQueryDto.alternateSmartAlbumIdentifier

    override fun setAlternateSmartAlbumIdentifier(alternateSmartAlbumIdentifier: String?) {
        cloudAppListQueryDto.alternateSmartAlbumIdentifier =
            alternateSmartAlbumIdentifier
    }

    override fun getAlbumName(): String? = cloudAppListQueryDto.albumName
    override fun setAlbumName(albumName: String?) {
        cloudAppListQueryDto.albumName = albumName
    }

    override fun getScanPathAlbumSource(): String? =
        cloudAppListQueryDto.scanPathAlbumSource

    override fun setScanPathAlbumSource(scanPathAlbumSource: String?) {
        cloudAppListQueryDto.scanPathAlbumSource = scanPathAlbumSource
    }

    override fun getMaxAllowedConcurrentQueries(): Int =
        cloudAppListQueryDto.maxAllowedConcurrentQueries

    /**
     * Forwarded without bounds; a zero or negative limit is stored as given.
     */
    override fun setMaxAllowedConcurrentQueries(maxAllowedConcurrentQueries: Int) {
        cloudAppListQueryDto.maxAllowedConcurrentQueries =
            maxAllowedConcurrentQueries
    }

    override fun isVideosFilter(): Boolean =
        cloudAppListQueryDto.isVideosFilter

    override fun setVideosFilter(videosFilter: Boolean) {
        cloudAppListQueryDto.isVideosFilter = videosFilter
    }

    override fun isSyncAllowed(): Boolean =
        cloudAppListQueryDto.isSyncAllowed

    override fun setSyncAllowed(syncAllowed: Boolean) {
        cloudAppListQueryDto.isSyncAllowed = syncAllowed
    }

    override fun getQueryDensity(): ListQueryDto.QueryDensity? =
        cloudAppListQueryDto.queryDensity

    /**
     * A null density is accepted and stored.
     */
    override fun setQueryDensity(queryDensity: ListQueryDto.QueryDensity?) {
        cloudAppListQueryDto.queryDensity = queryDensity
    }

    /**
     * Like every flag here, reads go straight to the delegate, so the value reflects the latest
     * write from any holder of the shared delegate.
     */
    override fun isQuietQuery(): Boolean = cloudAppListQueryDto.isQuietQuery

    override fun setQuietQuery(quietQuery: Boolean) {
        cloudAppListQueryDto.isQuietQuery = quietQuery
    }
}
