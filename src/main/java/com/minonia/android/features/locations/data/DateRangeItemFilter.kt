/*
 * Predicate that keeps location items whose date taken falls strictly between the range's start
 * and end.
 */
package com.minonia.android.features.locations.data

import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange

import java.util.Date

internal class DateRangeItemFilter(
    private val provider: LocationDataProvider,
    private val range: DateRange,
) : (LocationItem) -> Boolean {
    override fun invoke(item: LocationItem): Boolean {
        val start = Date(range.startDate)
        val end = Date(range.endDate)
        // A null date taken throws here, and items taken exactly at the start or end fail the
        // strict comparisons.
        val dateTaken = item.folderItem.dateTaken!!
        return dateTaken.after(start) && dateTaken.before(end)
    }
}
