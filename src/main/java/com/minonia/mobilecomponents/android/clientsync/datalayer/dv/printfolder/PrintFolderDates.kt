@file:JvmName("PrintFolderDates")

package com.minonia.mobilecomponents.android.clientsync.datalayer.dv.printfolder

import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import java.util.Date

/** A copy of the item whose dateAdded is the print folder date; every other field is kept. */
fun copyWithDateAdded(item: ClientSyncFolderItem, dateAdded: Date): ClientSyncFolderItem =
    item.copy(dateAdded = dateAdded)
