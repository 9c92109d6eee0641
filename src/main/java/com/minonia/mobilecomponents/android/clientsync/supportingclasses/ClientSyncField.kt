package com.minonia.mobilecomponents.android.clientsync.supportingclasses

/**
 * The vault cache's grouping fields and joined tables, each with the name it has in the SQL:
 * the date fields name the file table's column; the folder fields name the table (or flag
 * column) whose name shows in a selection that joins it.
 */
enum class ClientSyncField(private val fieldName: String) {
    TIMELINE_DATE("timelineDate"),

    /**
     * Local assets are dated on the same column; their dates at or beyond the local-assets
     * threshold are grouped apart.
     */
    LOCAL_ASSETS_DATE("timelineDate"),
    SOURCE_PATH("source_path"),
    PRINT_FOLDER("print_folder"),
    SCREENSHOT("screenshots"),
    SCAN_PATH_ALBUM("scan_path_albums"),
    FAMILY_SHARE("family_share"),
    SECURE_FOLDER("isSecureFolder"),
    PRIVATE_FOLDER("isPrivateFolder"),

    /** The music tabs' groups: the file table's album, artist and genre columns. */
    ALBUM("album"), ARTIST("artist"), GENRE("genre");

    fun value(): String = fieldName
}
