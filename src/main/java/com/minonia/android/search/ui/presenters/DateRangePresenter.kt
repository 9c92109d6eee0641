/*
 * Lets the user pick a date range for search and stores it in the categories model. showPicker
 * opens a Material range picker preset to the saved range, or to the last week when none is saved.
 * On confirm, the end is moved to 23:59:59 UTC of its day. The range is then saved in the model
 * and shown, formatted, in the header fragment. clearSelection empties the model, so the next
 * showPicker falls back to the one-week default.
 */
package com.minonia.android.search.ui.presenters

import com.att.personalcloud.R
import android.content.Context
import android.text.format.DateUtils
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.minonia.android.search.ui.fragments.DateRangeHeaderFragment
import com.minonia.android.search.ui.models.EnhancedSearchCategoriesModel
import com.minonia.android.util.Logger2
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateRangePresenter(private val logger: Logger2,
                         private val context: Context,
                         private val categoriesModel: EnhancedSearchCategoriesModel,
                         private val view: DateRangeHeaderFragment,
                         private val fragmentManager: FragmentManager) : BasePresenter {

    companion object {
        private const val TAG = "DateRangePresenter"
    }

    /**
     * With the model set to null, the next showPicker takes the default branch and opens on the
     * past week.
     */
    fun clearSelection() {
        categoriesModel.setDateRange(null)
    }

    fun showPicker() {
        val builder = MaterialDatePicker.Builder.dateRangePicker()
        val calendar = CalendarConstraints.Builder()
        val today = MaterialDatePicker.todayInUtcMilliseconds()
        val selectionPair: Pair<Date?, Date?>? = categoriesModel.dateRange
        var datePairLong: androidx.core.util.Pair<Long, Long>
        if (selectionPair != null) {
            // Restore the selected date range when user opens the datepicker dialog again
            val endDate = selectionPair.second?.time ?: selectionPair.first?.time
            calendar.setOpenAt(selectionPair.first?.time!!)
            datePairLong = androidx.core.util.Pair<Long, Long>(selectionPair.first?.time, endDate)
        } else {
            val oneWeekMilSec = 7L*24L*60L*60L*1000L  //7 days, 24 hrs, 60 min, 60 sec, 1000 mSec
            // For example, with today at UTC midnight T, the calendar opens at T - 604,800,000 ms,
            // and the preselected range runs from then to T.
            calendar.setOpenAt(today - oneWeekMilSec) // Start the calendar with one week earlier date
            datePairLong = androidx.core.util.Pair<Long, Long>(today-oneWeekMilSec, today)
        }
        val datePickerDialog: MaterialDatePicker<androidx.core.util.Pair<Long, Long>>
        // Any IllegalArgumentException raised while building or showing the dialog is logged, and
        // the user sees no picker.
        try {
            datePickerDialog = builder
                    .setSelection(datePairLong)
                    .setTitleText(R.string.search_ui_action_date_range)
                    .setCalendarConstraints(calendar.build())
                    .build()
            // Runs only when the user confirms. The adapter hands over an untyped selection, so it
            // is cast back to the range pair the builder was given.
            datePickerDialog.addOnPositiveButtonClickListener(FunctionCallbackAdapter {
                val selection =  it as androidx.core.util.Pair<Long, Long>

                // The header text is read here only for the debug log.
                val dateStr = datePickerDialog.headerText
                val dateFirst = selection.first.toString()
                val dateSecond = selection.second
                logger.debug(TAG,"showPicker - Date String = $dateStr::  Date epoch values::$dateFirst:: to :: $dateSecond")

                // Move the end of the range to 23:59:59 of its day
                val selectPairStart = selection.first
                val selectPairEnd = selection.second
                // If either end is missing, neither the model nor the header changes.
                if (selectPairStart!=null && selectPairEnd!=null) {
                    val mCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    mCalendar.time = Date(selectPairEnd)
                    // Each field is raised to its maximum in UTC, the picker's zone. For example,
                    // 10:30:15 gets +13 h, +29 min and +44 s, giving 23:59:59. Milliseconds are
                    // not changed.
                    mCalendar.add(Calendar.HOUR_OF_DAY, 23 - mCalendar.get(Calendar.HOUR_OF_DAY))
                    mCalendar.add(Calendar.MINUTE, 59 - mCalendar.get(Calendar.MINUTE))
                    mCalendar.add(Calendar.SECOND, 59 - mCalendar.get(Calendar.SECOND))
                    val mDate = mCalendar.time
                    val endDateTrim = mDate.time
                    // The start is stored as the picker gave it, at UTC midnight of the first day.
                    // The end is the trimmed instant, so the stored range reaches the last second
                    // of the final day.
                    categoriesModel.setDateRange(Pair(Date(selectPairStart), Date(endDateTrim)))
                    val startDate = Date(selectPairStart)
                    val startDateTriming = mCalendar.time
                    val endDate = startDateTriming
                    // Both ends are formatted in UTC, matching the picker's millisecond values, so
                    // the header shows the picked days whatever the device's zone.
                    val charSeq = DateUtils.formatDateRange(
                            context,
                            java.util.Formatter(Locale.getDefault()),
                            startDate.time,
                            endDate.time,
                            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_YEAR,
                            "UTC").toString()
                    view.showDateRange(charSeq)
                }
            })
            // The dialog's own toString result is used as the fragment tag.
            datePickerDialog.show(fragmentManager, datePickerDialog.toString())
        } catch (e: IllegalArgumentException) {
            logger.error(TAG, "showPicker", e)
        }
    }
}
