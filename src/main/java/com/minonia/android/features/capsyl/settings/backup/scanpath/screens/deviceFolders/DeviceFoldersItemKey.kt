package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

/**
 * Position lookup still runs so an out-of-range position throws here.
 */
internal class DeviceFoldersItemKey(
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(position: Int): Any? {
        items.get(position)
        // No explicit key; items are identified by their position
        return null
    }
}
