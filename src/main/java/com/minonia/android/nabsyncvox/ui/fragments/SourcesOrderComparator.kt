/*
 * Compares two values in one of two ways chosen by mode: mode 0 orders SyncAccount objects by
 * where their type sits in a string array of sources, and any other mode hands both values to data
 * used as an IOComparator.
 */
package com.minonia.android.nabsyncvox.ui.fragments

import com.minonia.nab.sync.SyncAccount
import java.util.Comparator
import org.apache.commons.io.function.IOComparator
import org.apache.commons.io.function.IOStream

class SourcesOrderComparator(
    val data: Any,
    val mode: Int
) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        return when (mode) {
            // Orders accounts by the position of their type in the sources order
            0 -> {
                val firstAccount = first as SyncAccount
                val secondAccount = second as SyncAccount
                val sources = data as Array<String>
                // Ascending by index: indices 1 and 3 give -2, so the first account sorts before
                // the second.
                ContactBackupFragment.findSourceIndex(firstAccount.type, sources) - ContactBackupFragment.findSourceIndex(secondAccount.type, sources)
            }
            else -> (data as IOComparator<Any?>).compare(first, second)
        }
    }
}
