package com.bridato.syncdrive.android.model.datalayer.conn.dto

import java.io.Serializable
import java.util.Date

/**
 * A range of dates, both ends included, in epoch milliseconds.
 */
data class DateRange(val startDate: Long, val endDate: Long) : Serializable {

    operator fun contains(date: Date): Boolean = date.time in startDate..endDate
}
