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
        val ID = ClientSyncAttribute("_id")
        val CHECKSUM = ClientSyncAttribute("checksum")
        val CONTENT_TOKEN = ClientSyncAttribute("contentToken")
        val MIME_TYPE = ClientSyncAttribute("mimeType")
        val PARENT_PATH = ClientSyncAttribute("parentPath")
        val NAME  = ClientSyncAttribute("name")
        val TIMELINE_DATE =ClientSyncAttribute("timelineDate")
        val VERSION_CREATED =ClientSyncAttribute("versionCreated")
        /**
         * Reuses TIMELINE_DATE's name, so both render the same SQL column.
         */
        val TIMELINE_DATE_ALIAS = ClientSyncAttribute(TIMELINE_DATE.name)
        val EXTENSION = ClientSyncAttribute("extension")
        val SIZE  = ClientSyncAttribute("size")
        val GENRE = ClientSyncAttribute("genre")
        val ARTIST  = ClientSyncAttribute("artist")
        val ALBUM  = ClientSyncAttribute("album")
        val TITLE  = ClientSyncAttribute("title")
        val FILE = ClientSyncAttribute("file")
        val FAVORITE = ClientSyncAttribute("favorite")
        val SAID  = ClientSyncAttribute("said")
        val REPOSITORY  = ClientSyncAttribute("repository")
        val LCID  = ClientSyncAttribute("lcid")
        val STATE = ClientSyncAttribute("state")
        val PRINT_FOLDER_MATCHER = ClientSyncAttribute("PrintFolderMatcher")
        val IS_SECURE_FOLDER_ITEM = ClientSyncAttribute("isSecureFolderItem")
        val SCREENSHOT_ALBUM_MATCHER =  ClientSyncAttribute("ScreenshotAlbumMatcher")
        val SCANPATH_ALBUM_MATCHER = ClientSyncAttribute("ScanpathAlbumMatcher")
        val CLIENT_GENERATED_ALBUM_MATCHER = ClientSyncAttribute("ClientGeneratedAlbumMatcher")
        /**
         * Uses snake_case, unlike most names here, so SQL must refer to it exactly as written.
         */
        val SOURCE_PATH = ClientSyncAttribute("source_path")
        val IS_PRIVATE_FOLDER = ClientSyncAttribute("isPrivateFolder")
        val IS_SECURE_FOLDER = ClientSyncAttribute("isSecureFolder")
        val IS_SAVED_STORIES = ClientSyncAttribute("isSavedStories")
        val WIDTH = ClientSyncAttribute("width")
        val HEIGHT = ClientSyncAttribute("height")

        /**
         * Carries a table prefix "b.", so it only resolves in a query that aliases a table as b.
         */
        val PRINT_FOLDER_DATE = ClientSyncAttribute("b.print_folder_date")
        val NODE_ID = ClientSyncAttribute("nodeId")

        /**
         * Kept as a const so it can be used in annotations and string templates at compile time.
         */
        const val ALIAS_NAME = "aliasName"
        val ALIAS_NAME_ATTRIBUTE = ClientSyncAttribute(ALIAS_NAME)
    }
}
