package com.minonia.mobilecomponents.android.clientsync.supportingclasses

/**
 * The orders a file listing can be sorted in: by name or by date, each ascending or descending.
 */
enum class SortType {
    NAME_ASCENDING,
    NAME_DESCENDING,
    DATE_ASCENDING,
    DATE_DESCENDING
}
