package com.minonia.mobilecomponents.android.clientsync.supportingclasses

/**
 * The date terms of a search query ("key:[day/month/year ...]") and the file table column each
 * one is matched on.
 */
enum class SearchAttribute(private val key: String, private val column: ClientSyncAttribute) {
    DATE_TAKEN("captureDate", ClientSyncAttribute.TIMELINE_DATE),
    DATE_MODIFIED("lastModifiedDate", ClientSyncAttribute.VERSION_CREATED);

    /**
     * The term name the query writes before ":[".
     */
    fun getKey(): String = key

    /**
     * The column name that a matcher's selection names.
     */
    fun field(): String = column.field()
}
