package com.minonia.mobilecomponents.android.clientsync.common

/**
 * A source of folder items split into named groups, filled by the vault cache.
 */
interface GroupedFolderItemSource
