package com.minonia.mobilecomponents.android.clientsync.supportingclasses

/**
 * What a files list query asks for: the sort order, whether the listing is of the device folder
 * kind, and whether its items come in pages.
 */
class QueryParams(
    val sortType: SortType,
    val isDeviceFolderType: Boolean,
    val isPaged: Boolean
)
