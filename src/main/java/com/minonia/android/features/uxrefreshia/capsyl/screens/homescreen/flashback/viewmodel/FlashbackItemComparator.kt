/*
 * Orders flashback folder items so those with isFlashback true come before the rest, by comparing
 * the two flags in reversed order.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.viewmodel

import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.FlashbackFolderItem
import java.util.Comparator
import kotlin.comparisons.compareValues

class FlashbackItemComparator : Comparator<FlashbackFolderItem> {
    override fun compare(a: FlashbackFolderItem, b: FlashbackFolderItem): Int =
        compareValues(b.isFlashback, a.isFlashback)
}
