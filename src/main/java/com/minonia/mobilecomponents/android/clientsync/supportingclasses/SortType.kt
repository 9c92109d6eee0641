package com.minonia.mobilecomponents.android.clientsync.supportingclasses

/**
 * The orders a file listing can be sorted in: by name or by date, each ascending or descending;
 * NONE when no order was picked (the sort menu was dismissed).
 */
enum class SortType {
    NONE,
    NAME_ASCENDING,
    NAME_DESCENDING,
    DATE_ASCENDING,
    DATE_DESCENDING
}
