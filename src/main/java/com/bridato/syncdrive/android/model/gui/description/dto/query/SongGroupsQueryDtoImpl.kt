/*
 * Describes a list query over song groups. It carries its own list of song group names and hands
 * every other setting, from paging bounds and page size to sorting, filters, date range and
 * repository names, to a wrapped CloudAppListQueryDto. Callers build it either around a given list
 * query or from another SongGroupsQueryDto, after which names are appended one at a time with
 * addSongGroupName. Equality and hashing come solely from the wrapped query, so the names play no
 * part in them, and toString shows only the wrapped query.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query

import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.bridato.syncdrive.android.model.network.ConnectionWrapper
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto

/**
 * The primary constructor starts with no song group names. Its default argument gives each
 * instance its own CloudAppListQueryDtoImpl, while passing one in explicitly lets several objects
 * share it, so a setter call through one shows through all of them. As a data class with only this
 * constructor property, its generated copy() reuses the same wrapped query and starts with an
 * empty name list rather than the source's names.
 */
data class SongGroupsQueryDtoImpl constructor(
    private val cloudAppListQueryDto: CloudAppListQueryDto = CloudAppListQueryDtoImpl()
) : SongGroupsQueryDto, CloudAppListQueryDto {
    /**
     * Keeps insertion order and accepts duplicates, so adding "Rock" twice gives a list of two
     * entries. The reference never changes, but its contents grow with each addSongGroupName call.
     */
    private val mSongGroupsNames: ArrayList<String> = ArrayList()

    /**
     * Returns the backing list itself, typed as a read-only List, not a snapshot. A list fetched
     * before later addSongGroupName calls therefore also shows the later names.
     */
    public override fun getSongGroupNames(): List<String> {
        return this.mSongGroupsNames
    }

    /**
     * Builds a new instance from another song-groups query. The wrapped list query comes from
     * passing the source to CloudAppListQueryDtoImpl's constructor. Each of the source's names is
     * then appended, in order, to this object's own list, so names added here afterwards do not
     * reach the source's list.
     */
    public constructor(songGroupsQueryDto: SongGroupsQueryDto) : this(CloudAppListQueryDtoImpl(songGroupsQueryDto)) {
        val songGroupNamesIterator = songGroupsQueryDto.getSongGroupNames().iterator()
        while (songGroupNamesIterator.hasNext()) {
            // The not-null assertion throws NullPointerException if the source's list holds a null
            // entry, which aborts construction.
            addSongGroupName(songGroupNamesIterator.next()!!)
        }
    }

    /**
     * Nothing checks for empty or repeated names; every call appends exactly one entry.
     */
    override fun addSongGroupName(name: String) {
        this.mSongGroupsNames.add(name)
    }

    /**
     * From here down to setVideosFilter each accessor only forwards to the wrapped list query.
     * These values are stored there, so they count toward equals and hashCode, unlike the song
     * group names.
     */
    public override fun getAlbumName(): String? {
        return this.cloudAppListQueryDto.getAlbumName()
    }

    public override fun setAlbumName(albumName: String?) {
        this.cloudAppListQueryDto.setAlbumName(albumName)
    }

    public override fun getAllowedCancelQuery(): Boolean {
        return this.cloudAppListQueryDto.getAllowedCancelQuery()
    }

    public override fun setAllowedCancelQuery(myBool: Boolean) {
        this.cloudAppListQueryDto.setAllowedCancelQuery(myBool)
    }

    public override fun getAlternateSmartAlbumIdentifier(): String? {
        return this.cloudAppListQueryDto.getAlternateSmartAlbumIdentifier()
    }

    public override fun setAlternateSmartAlbumIdentifier(alternateSmartAlbumIdentifier: String?) {
        this.cloudAppListQueryDto.setAlternateSmartAlbumIdentifier(alternateSmartAlbumIdentifier)
    }

    public override fun getArtistName(): String? {
        return this.cloudAppListQueryDto.getArtistName()
    }

    public override fun setArtistName(artistName: String?) {
        this.cloudAppListQueryDto.setArtistName(artistName)
    }

    public override fun getCollectionName(): String? {
        return this.cloudAppListQueryDto.getCollectionName()
    }

    public override fun setCollectionName(collectionName: String?) {
        this.cloudAppListQueryDto.setCollectionName(collectionName)
    }

    public override fun getConnectionWrapper(): ConnectionWrapper? {
        return this.cloudAppListQueryDto.getConnectionWrapper()
    }

    public override fun setConnectionWrapper(connectionWrapper: ConnectionWrapper?) {
        this.cloudAppListQueryDto.setConnectionWrapper(connectionWrapper)
    }

    public override fun getDateRange(): String? {
        return this.cloudAppListQueryDto.getDateRange()
    }

    public override fun setDateRange(dateRange: String?) {
        this.cloudAppListQueryDto.setDateRange(dateRange)
    }

    /**
     * Start item, end item and page size are stored and returned unchanged. Nothing in this class
     * checks that the start is not past the end or that either value is non-negative.
     */
    public override fun getEndItem(): Int {
        return this.cloudAppListQueryDto.getEndItem()
    }

    public override fun setEndItem(endItem: Int) {
        this.cloudAppListQueryDto.setEndItem(endItem)
    }

    public override fun isFilterApplied(): Boolean {
        return this.cloudAppListQueryDto.isFilterApplied()
    }

    public override fun setFilterApplied(filterApplied: Boolean) {
        this.cloudAppListQueryDto.setFilterApplied(filterApplied)
    }

    public override fun getFilterQuery(): String? {
        return this.cloudAppListQueryDto.getFilterQuery()
    }

    public override fun setFilterQuery(filterQuery: String?) {
        this.cloudAppListQueryDto.setFilterQuery(filterQuery)
    }

    public override fun getFilterUid(): String? {
        return this.cloudAppListQueryDto.getFilterUid()
    }

    public override fun setFilterUid(filterUid: String?) {
        this.cloudAppListQueryDto.setFilterUid(filterUid)
    }

    public override fun isForFamilyShare(): Boolean {
        return this.cloudAppListQueryDto.isForFamilyShare()
    }

    public override fun setForFamilyShare(forFamilyShare: Boolean) {
        this.cloudAppListQueryDto.setForFamilyShare(forFamilyShare)
    }

    public override fun isForPrivateRepo(): Boolean {
        return this.cloudAppListQueryDto.isForPrivateRepo()
    }

    public override fun setForPrivateRepo(forPrivateRepo: Boolean) {
        this.cloudAppListQueryDto.setForPrivateRepo(forPrivateRepo)
    }

    public override fun getFragmentItemType(): Int {
        return this.cloudAppListQueryDto.getFragmentItemType()
    }

    public override fun setFragmentItemType(fragmentItemType: Int) {
        this.cloudAppListQueryDto.setFragmentItemType(fragmentItemType)
    }

    public override fun getGenreName(): String? {
        return this.cloudAppListQueryDto.getGenreName()
    }

    public override fun setGenreName(genreName: String?) {
        this.cloudAppListQueryDto.setGenreName(genreName)
    }

    public override fun isLocalMediaIncluded(): Boolean {
        return this.cloudAppListQueryDto.isLocalMediaIncluded()
    }

    public override fun setLocalMediaIncluded(localMediaIncluded: Boolean) {
        this.cloudAppListQueryDto.setLocalMediaIncluded(localMediaIncluded)
    }

    public override fun getMaxAllowedConcurrentQueries(): Int {
        return this.cloudAppListQueryDto.getMaxAllowedConcurrentQueries()
    }

    public override fun setMaxAllowedConcurrentQueries(maxAllowedConcurrentQueries: Int) {
        this.cloudAppListQueryDto.setMaxAllowedConcurrentQueries(maxAllowedConcurrentQueries)
    }

    public override fun getPageSize(): Int {
        return this.cloudAppListQueryDto.getPageSize()
    }

    public override fun setPageSize(pageSize: Int) {
        this.cloudAppListQueryDto.setPageSize(pageSize)
    }

    public override fun getQueryDensity(): ListQueryDto.QueryDensity? {
        return this.cloudAppListQueryDto.getQueryDensity()
    }

    public override fun setQueryDensity(queryDensity: ListQueryDto.QueryDensity?) {
        this.cloudAppListQueryDto.setQueryDensity(queryDensity)
    }

    public override fun isQuietQuery(): Boolean {
        return this.cloudAppListQueryDto.isQuietQuery()
    }

    public override fun setQuietQuery(quietQuery: Boolean) {
        this.cloudAppListQueryDto.setQuietQuery(quietQuery)
    }

    public override fun getRepoName(): String? {
        return this.cloudAppListQueryDto.getRepoName()
    }

    public override fun setRepoName(repoName: String?) {
        this.cloudAppListQueryDto.setRepoName(repoName)
    }

    public override fun getRepoNameList(): List<String>? {
        return this.cloudAppListQueryDto.getRepoNameList()
    }

    public override fun setRepoNameList(repoNameList: List<String>?) {
        this.cloudAppListQueryDto.setRepoNameList(repoNameList)
    }

    public override fun isSavedStoriesFilter(): Boolean {
        return this.cloudAppListQueryDto.isSavedStoriesFilter()
    }

    public override fun setSavedStoriesFilter(myBool: Boolean) {
        this.cloudAppListQueryDto.setSavedStoriesFilter(myBool)
    }

    public override fun getScanPathAlbumSource(): String? {
        return this.cloudAppListQueryDto.getScanPathAlbumSource()
    }

    public override fun setScanPathAlbumSource(scanPathAlbumSource: String?) {
        this.cloudAppListQueryDto.setScanPathAlbumSource(scanPathAlbumSource)
    }

    public override fun getSelectedDateRange(): DateRange? {
        return this.cloudAppListQueryDto.getSelectedDateRange()
    }

    public override fun setSelectedDateRange(selectedDateRange: DateRange?) {
        this.cloudAppListQueryDto.setSelectedDateRange(selectedDateRange)
    }

    public override fun getSmartAlbumIdentifier(): String? {
        return this.cloudAppListQueryDto.getSmartAlbumIdentifier()
    }

    public override fun setSmartAlbumIdentifier(smartAlbumIdentifier: String?) {
        this.cloudAppListQueryDto.setSmartAlbumIdentifier(smartAlbumIdentifier)
    }

    public override fun getSorting(): SortInfoDto? {
        return this.cloudAppListQueryDto.getSorting()
    }

    public override fun setSorting(sortInfo: SortInfoDto?) {
        this.cloudAppListQueryDto.setSorting(sortInfo)
    }

    public override fun getStartItem(): Int {
        return this.cloudAppListQueryDto.getStartItem()
    }

    public override fun setStartItem(startItem: Int) {
        this.cloudAppListQueryDto.setStartItem(startItem)
    }

    public override fun isStoriesSearch(): Boolean {
        return this.cloudAppListQueryDto.isStoriesSearch()
    }

    public override fun setStoriesSearch(storiesSearch: Boolean) {
        this.cloudAppListQueryDto.setStoriesSearch(storiesSearch)
    }

    public override fun getSummaryField(): String? {
        return this.cloudAppListQueryDto.getSummaryField()
    }

    public override fun setSummaryField(summaryField: String?) {
        this.cloudAppListQueryDto.setSummaryField(summaryField)
    }

    public override fun isSyncAllowed(): Boolean {
        return this.cloudAppListQueryDto.isSyncAllowed()
    }

    public override fun setSyncAllowed(syncAllowed: Boolean) {
        this.cloudAppListQueryDto.setSyncAllowed(syncAllowed)
    }

    public override fun getTitle(): String? {
        return this.cloudAppListQueryDto.getTitle()
    }

    public override fun setTitle(title: String?) {
        this.cloudAppListQueryDto.setTitle(title)
    }

    public override fun getTypeOfItem(): String? {
        return this.cloudAppListQueryDto.getTypeOfItem()
    }

    public override fun setTypeOfItem(typeOfItem: String?) {
        this.cloudAppListQueryDto.setTypeOfItem(typeOfItem)
    }

    public override fun isVideosFilter(): Boolean {
        return this.cloudAppListQueryDto.isVideosFilter()
    }

    public override fun setVideosFilter(myBool: Boolean) {
        this.cloudAppListQueryDto.setVideosFilter(myBool)
    }

    /**
     * Delegates entirely to the wrapped query, which matches equals below. Objects that are equal
     * by that rule get the same hash whatever names they hold.
     */
    public override fun hashCode(): Int {
        return this.cloudAppListQueryDto.hashCode()
    }

    /**
     * The identity check short-circuits comparing an object with itself. Otherwise two instances
     * are equal exactly when their wrapped list queries are equal, so queries for song groups
     * ["A"] and ["B"] over equal wrapped queries compare equal. Anything that is not a
     * SongGroupsQueryDtoImpl is unequal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is SongGroupsQueryDtoImpl) {
            return if (this.cloudAppListQueryDto.equals(other.cloudAppListQueryDto)) true else false
        }
        return false
    }

    /**
     * Shows only the wrapped list query and leaves out the song group names, so instances that
     * differ only in names print the same text.
     */
    public override fun toString(): String {
        return "SongGroupsQueryDtoImpl(cloudAppListQueryDto=" + this.cloudAppListQueryDto + ")"
    }
}
