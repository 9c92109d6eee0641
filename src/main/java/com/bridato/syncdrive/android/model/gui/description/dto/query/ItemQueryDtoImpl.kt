/*
 * Holds the parameters of a query for a single item. Item-specific values such as path, size, MIME
 * type, screen size and download flags live in this object's own mutable fields. The general
 * cloud-app query settings, such as title, album, connection wrapper and filters, are read and
 * written straight through to the wrapped CloudAppQueryDto given to the constructor. Identity
 * rests on the path alone: equals and hashCode look at nothing else, and toString shows only the
 * wrapped query. Because this is a data class whose only constructor property is the wrapped
 * query, the generated copy() keeps that same wrapped instance and resets every field declared in
 * the body to its default.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query

import com.bridato.syncdrive.android.model.network.ConnectionWrapper
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import java.util.Objects

/**
 * The default argument gives each instance its own CloudAppQueryDtoImpl. Passing one in explicitly
 * lets two instances share it, so setting the title through one is then visible through the other.
 */
data class ItemQueryDtoImpl constructor(
    private val cloudAppQueryDto: CloudAppQueryDto = CloudAppQueryDtoImpl()
) : ItemQueryDto, CloudAppQueryDto {
    /**
     * Every Boolean flag here starts false and the numeric fields start at zero. A freshly built
     * query therefore has no screen size, size 0 and none of the download options switched on
     * until the setters are called.
     */
    private var isForTemporaryCache: Boolean = false
    private var mForceReDownload: Boolean = false
    private var mIsOriginalLink: Boolean = false
    private var mIsProgressive: Boolean = false
    private var mMimeType: String? = null
    private var mName: String? = null
    private var mOnlyPreview: Boolean = false
    /**
     * The path is the only input to equals and hashCode, so calling setPath changes the object's
     * identity.
     */
    private var mPath: Path? = null
    private var mScreenHeight: Int = 0
    private var mScreenWidth: Int = 0
    private var mServer: String? = null
    private var mShareUid: String? = null
    private var mSize: Long = 0
    /**
     * Unlike the other nullable text fields, which start null, this field and mTranscodedPath
     * start as an empty string, so a null check on a new instance finds a non-null value.
     */
    private var mContentToken: String? = ""
    private var mTranscodedPath: String? = ""

    public override fun getScreenHeight(): Int {
        return this.mScreenHeight
    }

    public override fun setScreenHeight(myScreenHeight: Int) {
        this.mScreenHeight = myScreenHeight
    }

    public override fun getScreenWidth(): Int {
        return this.mScreenWidth
    }

    public override fun setScreenWidth(myScreenWidth: Int) {
        this.mScreenWidth = myScreenWidth
    }

    public override fun isOnlyPreview(): Boolean {
        return this.mOnlyPreview
    }

    public override fun setOnlyPreview(onlyPreview: Boolean) {
        this.mOnlyPreview = onlyPreview
    }

    public override fun getIsProgressive(): Boolean {
        return this.mIsProgressive
    }

    public override fun setIsProgressive(progressive: Boolean) {
        this.mIsProgressive = progressive
    }

    public override fun getSize(): Long {
        return this.mSize
    }

    public override fun setSize(size: Long) {
        this.mSize = size
    }

    public override fun getPath(): Path? {
        return this.mPath
    }

    public override fun setPath(mPath: Path?) {
        this.mPath = mPath
    }

    public override fun getShareUid(): String? {
        return this.mShareUid
    }

    public override fun setShareUid(mShareUid: String?) {
        this.mShareUid = mShareUid
    }

    public override fun getServer(): String? {
        return this.mServer
    }

    public override fun setServer(mServer: String?) {
        this.mServer = mServer
    }

    public override fun getMimeType(): String? {
        return this.mMimeType
    }

    public override fun setMimeType(mimeType: String?) {
        this.mMimeType = mimeType
    }

    // Falls back to the path's file path when no name was set
    public override fun getFileName(): String? {
        // Only null triggers the fallback, so an empty name is returned as is. With no name and no
        // path the result is null; with no name but a path, the path's filePath is returned.
        return this.mName ?: this.mPath?.filePath
    }

    public override fun setFileName(name: String?) {
        this.mName = name
    }

    public override fun getContentToken(): String? {
        return this.mContentToken
    }

    public override fun setContentToken(myStr: String?) {
        this.mContentToken = myStr
    }

    public override fun isOriginalLink(): Boolean {
        return this.mIsOriginalLink
    }

    public override fun setOriginalLink(originalLink: Boolean) {
        this.mIsOriginalLink = originalLink
    }

    public override fun isForceReDownload(): Boolean {
        return this.mForceReDownload
    }

    public override fun setForceReDownload(shouldForceReDownload: Boolean) {
        this.mForceReDownload = shouldForceReDownload
    }

    public override fun getTranscodedPath(): String? {
        return this.mTranscodedPath
    }

    public override fun setTranscodedPath(tPath: String?) {
        this.mTranscodedPath = tPath
    }

    public override fun isForTemporaryCache(): Boolean {
        return this.isForTemporaryCache
    }

    public override fun setForTemporaryCache(isForTemporaryCache: Boolean) {
        this.isForTemporaryCache = isForTemporaryCache
    }

    /**
     * From here through setSavedStoriesFilter every accessor only forwards to the wrapped query.
     * These values are stored there, not in this object, and take no part in equals or hashCode.
     */
    public override fun getTitle(): String? {
        return this.cloudAppQueryDto.getTitle()
    }

    public override fun setTitle(myStr: String?) {
        this.cloudAppQueryDto.setTitle(myStr)
    }

    public override fun getCollectionName(): String? {
        return this.cloudAppQueryDto.getCollectionName()
    }

    public override fun setCollectionName(myStr: String?) {
        this.cloudAppQueryDto.setCollectionName(myStr)
    }

    public override fun getAlbumName(): String? {
        return this.cloudAppQueryDto.getAlbumName()
    }

    public override fun setAlbumName(albumName: String?) {
        this.cloudAppQueryDto.setAlbumName(albumName)
    }

    public override fun getArtistName(): String? {
        return this.cloudAppQueryDto.getArtistName()
    }

    public override fun setArtistName(artistName: String?) {
        this.cloudAppQueryDto.setArtistName(artistName)
    }

    public override fun getScanPathAlbumSource(): String? {
        return this.cloudAppQueryDto.getScanPathAlbumSource()
    }

    public override fun setScanPathAlbumSource(scanPathAlbumSource: String?) {
        this.cloudAppQueryDto.setScanPathAlbumSource(scanPathAlbumSource)
    }

    public override fun getGenreName(): String? {
        return this.cloudAppQueryDto.getGenreName()
    }

    public override fun setGenreName(genreName: String?) {
        this.cloudAppQueryDto.setGenreName(genreName)
    }

    public override fun getSmartAlbumIdentifier(): String? {
        return this.cloudAppQueryDto.getSmartAlbumIdentifier()
    }

    public override fun setSmartAlbumIdentifier(smartAlbumIdentifier: String?) {
        this.cloudAppQueryDto.setSmartAlbumIdentifier(smartAlbumIdentifier)
    }

    public override fun getTypeOfItem(): String? {
        return this.cloudAppQueryDto.getTypeOfItem()
    }

    public override fun setTypeOfItem(typeOfItem: String?) {
        this.cloudAppQueryDto.setTypeOfItem(typeOfItem)
    }

    public override fun getAllowedCancelQuery(): Boolean {
        return this.cloudAppQueryDto.getAllowedCancelQuery()
    }

    public override fun setAllowedCancelQuery(myBool: Boolean) {
        this.cloudAppQueryDto.setAllowedCancelQuery(myBool)
    }

    public override fun getConnectionWrapper(): ConnectionWrapper? {
        return this.cloudAppQueryDto.getConnectionWrapper()
    }

    public override fun setConnectionWrapper(connectionWrapper: ConnectionWrapper?) {
        this.cloudAppQueryDto.setConnectionWrapper(connectionWrapper)
    }

    public override fun isForPrivateRepo(): Boolean {
        return this.cloudAppQueryDto.isForPrivateRepo()
    }

    public override fun setForPrivateRepo(isPrivateRepo: Boolean) {
        this.cloudAppQueryDto.setForPrivateRepo(isPrivateRepo)
    }

    public override fun getMaxAllowedConcurrentQueries(): Int {
        return this.cloudAppQueryDto.getMaxAllowedConcurrentQueries()
    }

    public override fun setMaxAllowedConcurrentQueries(maxAllowedConcurrentQueries: Int) {
        this.cloudAppQueryDto.setMaxAllowedConcurrentQueries(maxAllowedConcurrentQueries)
    }

    public override fun isQuietQuery(): Boolean {
        return this.cloudAppQueryDto.isQuietQuery()
    }

    public override fun setQuietQuery(isQuietQuery: Boolean) {
        this.cloudAppQueryDto.setQuietQuery(isQuietQuery)
    }

    public override fun getAlternateSmartAlbumIdentifier(): String? {
        return this.cloudAppQueryDto.getAlternateSmartAlbumIdentifier()
    }

    public override fun setAlternateSmartAlbumIdentifier(alternateSmartAlbumIdentifier: String?) {
        this.cloudAppQueryDto.setAlternateSmartAlbumIdentifier(alternateSmartAlbumIdentifier)
    }

    public override fun isForFamilyShare(): Boolean {
        return this.cloudAppQueryDto.isForFamilyShare()
    }

    public override fun setForFamilyShare(myBool: Boolean) {
        this.cloudAppQueryDto.setForFamilyShare(myBool)
    }

    public override fun isStoriesSearch(): Boolean {
        return this.cloudAppQueryDto.isStoriesSearch()
    }

    public override fun setStoriesSearch(storiesSearch: Boolean) {
        this.cloudAppQueryDto.setStoriesSearch(storiesSearch)
    }

    public override fun isVideosFilter(): Boolean {
        return this.cloudAppQueryDto.isVideosFilter()
    }

    public override fun setVideosFilter(myBool: Boolean) {
        this.cloudAppQueryDto.setVideosFilter(myBool)
    }

    public override fun isSavedStoriesFilter(): Boolean {
        return this.cloudAppQueryDto.isSavedStoriesFilter()
    }

    public override fun setSavedStoriesFilter(myBool: Boolean) {
        this.cloudAppQueryDto.setSavedStoriesFilter(myBool)
    }

    /**
     * A null path hashes to 0. Because the hash follows mPath, calling setPath on an instance
     * already held in a HashSet or used as a HashMap key leaves it filed under the old hash, so
     * later lookups for it miss.
     */
    public override fun hashCode(): Int {
        return this.mPath?.hashCode() ?: 0
    }

    /**
     * Two items are equal whenever their paths are equal by Objects.equals, including both paths
     * being null, however much their names, flags or wrapped queries differ. For example, two
     * queries for the same path, one preview-only and one forcing a re-download, compare equal.
     * Any object that is not an ItemQueryDtoImpl is unequal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other is ItemQueryDtoImpl) {
            return Objects.equals(this.mPath, other.getPath())
        }
        return false
    }

    /**
     * Prints only the wrapped query and none of the item fields, so two items with different paths
     * can produce the same text.
     */
    public override fun toString(): String {
        return "ItemQueryDtoImpl(cloudAppQueryDto=" + this.cloudAppQueryDto + ")"
    }

    companion object {
        private const val serialVersionUID: Long = -1
    }
}
