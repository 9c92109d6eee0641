package com.minonia.mobilecomponents.android.clientsync.supportingclasses

/**
 * Wraps a column name; equality follows the name, so TIMELINE_DATE and TIMELINE_DATE_ALIAS are
 * equal.
 */
data class ClientSyncAttribute(val name: String) {

    /**
     * Prints as Field(...) rather than the data-class default, matching the Sorter(...) form in
     * SortCriteria.
     */
    override fun toString(): String = "Field(name=$name)"

    /**
     * The column name that a matcher's selection names.
     */
    fun field(): String = name

    companion object {
        @JvmField val ID = ClientSyncAttribute("_id")
        @JvmField val CHECKSUM = ClientSyncAttribute("checksum")
        @JvmField val CONTENT_TOKEN = ClientSyncAttribute("contentToken")
        @JvmField val MIME_TYPE = ClientSyncAttribute("mimeType")
        @JvmField val PARENT_PATH = ClientSyncAttribute("parentPath")
        @JvmField val NAME  = ClientSyncAttribute("name")
        @JvmField val TIMELINE_DATE =ClientSyncAttribute("timelineDate")
        @JvmField val VERSION_CREATED =ClientSyncAttribute("versionCreated")
        /**
         * Reuses TIMELINE_DATE's name, so both render the same SQL column.
         */
        @JvmField val TIMELINE_DATE_ALIAS = ClientSyncAttribute(TIMELINE_DATE.name)
        /**
         * The attribute items are ordered by when no other is chosen: the timeline date.
         */
        @JvmField val DEFAULT = ClientSyncAttribute(TIMELINE_DATE.name)
        @JvmField val EXTENSION = ClientSyncAttribute("extension")
        @JvmField val SIZE  = ClientSyncAttribute("size")
        @JvmField val GENRE = ClientSyncAttribute("genre")
        @JvmField val ARTIST  = ClientSyncAttribute("artist")
        @JvmField val ALBUM  = ClientSyncAttribute("album")
        @JvmField val TITLE  = ClientSyncAttribute("title")
        @JvmField val FILE = ClientSyncAttribute("file")
        @JvmField val FAVORITE = ClientSyncAttribute("favorite")
        @JvmField val SAID  = ClientSyncAttribute("said")
        @JvmField val REPOSITORY  = ClientSyncAttribute("repository")
        @JvmField val LCID  = ClientSyncAttribute("lcid")
        @JvmField val STATE = ClientSyncAttribute("state")
        @JvmField val PRINT_FOLDER_MATCHER = ClientSyncAttribute("PrintFolderMatcher")
        @JvmField val IS_SECURE_FOLDER_ITEM = ClientSyncAttribute("isSecureFolderItem")
        @JvmField val SCREENSHOT_ALBUM_MATCHER =  ClientSyncAttribute("ScreenshotAlbumMatcher")
        @JvmField val SCANPATH_ALBUM_MATCHER = ClientSyncAttribute("ScanpathAlbumMatcher")
        @JvmField val CLIENT_GENERATED_ALBUM_MATCHER = ClientSyncAttribute("ClientGeneratedAlbumMatcher")
        /**
         * Uses snake_case, unlike most names here, so SQL must refer to it exactly as written.
         */
        @JvmField val SOURCE_PATH = ClientSyncAttribute("source_path")
        @JvmField val IS_PRIVATE_FOLDER = ClientSyncAttribute("isPrivateFolder")
        @JvmField val IS_SECURE_FOLDER = ClientSyncAttribute("isSecureFolder")
        @JvmField val IS_SAVED_STORIES = ClientSyncAttribute("isSavedStories")
        @JvmField val WIDTH = ClientSyncAttribute("width")
        @JvmField val HEIGHT = ClientSyncAttribute("height")
        @JvmField val ALBUM_ID = ClientSyncAttribute("albumId")
        @JvmField val DATE_TAKEN = ClientSyncAttribute("dateTaken")

        /**
         * Carries a table prefix "b.", so it only resolves in a query that aliases a table as b.
         */
        @JvmField val PRINT_FOLDER_DATE = ClientSyncAttribute("b.print_folder_date")
        @JvmField val NODE_ID = ClientSyncAttribute("nodeId")
        /** Whether the content clean-up offers the item for removal. */
        @JvmField val CLEANUP_CANDIDATE = ClientSyncAttribute("cleanupCandidate")

        /**
         * The column the group names of a grouped query are sorted on: the query's one column,
         * which it names "name".
         */
        @JvmField val GROUP_SORT_FIELD = ClientSyncAttribute("name")

        /**
         * The first sort of the item lists: the file column, 0 for folders and 1 for files, so an
         * ascending sort keeps the folders pinned above the files.
         */
        @JvmField val CLIENT_SYNC_PIN = ClientSyncAttribute("file")

        /**
         * The file table's media type code column, the one MediaMatcher's type selections read.
         */
        @JvmField val MEDIA_TYPE = ClientSyncAttribute("mediaType")

        /**
         * The server item date of the API's sort fields: the file table's versionCreated column
         * (SortBy.DATE_UPLOADED).
         */
        @JvmField val SRV_ITEM_DATE = ClientSyncAttribute("versionCreated")

        /**
         * The date taken of the API's sort fields: the file table's timelineDate column
         * (SortBy.DATE_TAKEN).
         */
        @JvmField val ddt = ClientSyncAttribute("timelineDate")

        /**
         * The screenshots table's state column (a ScreenshotsAlbumState ordinal).
         */
        @JvmField val SCREENSHOT_STATE = ClientSyncAttribute(STATE.name)

        /**
         * The search query's fields (QueryMapper's "album:", "artist:", "genre:" and "file:true"
         * terms) beyond the title, name and favorite ones every query builder reads.
         */
        @JvmField val SEARCH_FIELD = ClientSyncAttribute(ALBUM.name)
        @JvmField val BOOLEAN_SEARCH_FIELD = ClientSyncAttribute(ARTIST.name)
        @JvmField val SECONDARY_SEARCH_FIELD = ClientSyncAttribute(GENRE.name)
        @JvmField val NUMERIC_SEARCH_FIELD = ClientSyncAttribute(FILE.name)

        /**
         * Kept as a const so it can be used in annotations and string templates at compile time.
         */
        const val ALIAS_NAME = "aliasName"
        @JvmField val ALIAS_NAME_ATTRIBUTE = ClientSyncAttribute(ALIAS_NAME)
    }
}
