/*
 * Describes one ORDER BY term: a column, a direction, whether text compares case-insensitively,
 * and a priority that FetchRequest sorts by, lowest first, before joining several terms with
 * commas.
 */
package com.minonia.mobilecomponents.android.clientsync.supportingclasses

/**
 * ignoreCase defaults to false and priority to 0; toSql turns SORT_BY_NAME into "name COLLATE
 * NOCASE ASC" and SORT_BY_SIZE into "size ASC".
 */
data class SortCriteria @JvmOverloads constructor(
    val field: ClientSyncAttribute,
    val isAscending: Boolean,
    val ignoreCase: Boolean = false,
    val priority: Int = 0
) {
    /**
     * All five presets use priority 0; the three date sorts are descending, so the largest value
     * comes first, while name and size are ascending.
     */
    companion object {
        //Sort by Timeline date
        val SORT_BY_TIMELINE_DATE = SortCriteria(ClientSyncAttribute.TIMELINE_DATE, false, false, 0)
        //Sort by Version Created
        val SORT_BY_VERSION_CREATED = SortCriteria(ClientSyncAttribute.VERSION_CREATED, false, true, 0)
        //Sort by Timeline date ALIAS
        val SORT_BY_TIMELINE_DATE_ALIAS = SortCriteria(ClientSyncAttribute.TIMELINE_DATE_ALIAS, false, true, 0)
        //Sort by name
        val SORT_BY_NAME = SortCriteria(ClientSyncAttribute.NAME, true, true, 0)
        //Sort by Size
        val SORT_BY_SIZE = SortCriteria(ClientSyncAttribute.SIZE, true, false, 0)
    }

    /* ktlint-disable curly-spacing */
    fun toSql() =
        "${if (ignoreCase) "${field.name} COLLATE NOCASE" else "${field.name}"} " +
            when (isAscending) {true -> "ASC" else -> "DESC"}
    /* ktlint-enable */

    override fun toString(): String =
        "Sorter(field=$field, isAscending=$isAscending, ignoreCase=$ignoreCase, priority=$priority)"
}
