package com.minonia.android.features.daterange.model

import android.content.Context
import android.text.format.DateUtils
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

/**
 * This class loads and saves the date range filter.
 */
class DateRangeModel(
    private val preferencesEndPoint: PreferencesApi,
) {

    /**
     * Preference keys are shared by GALLERY, PICTURE and MOVIE, so those albums share one saved
     * range. GALLERY_MAP keeps its own range. Any other id, including null, gets null keys and
     * nothing is loaded or saved.
     */
    companion object {
        @JvmStatic
        fun startKeyFor(albumId: String?): String? {
            return when (albumId) {
                "GALLERY", "PICTURE", "MOVIE" -> "date_range_start_key"
                "GALLERY_MAP" -> "date_range_start_key_locations"
                else -> null
            }
        }

        @JvmStatic
        fun endKeyFor(albumId: String?): String? {
            return when (albumId) {
                "GALLERY", "PICTURE", "MOVIE" -> "date_range_end_key"
                "GALLERY_MAP" -> "date_range_end_key_locations"
                else -> null
            }
        }

        /**
         * Formats in the default locale and time zone with abbreviated months and the year. Equal
         * start and end values produce a single date.
         */
        @JvmStatic
        fun formatDateRange(context: Context, startDate: Long, endDate: Long): String {
            return DateUtils.formatDateRange(
                context,
                Formatter(Locale.getDefault()),
                startDate,
                endDate,
                DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH,
                TimeZone.getDefault().id,
            ).toString()
        }
    }

    private var locale: androidx.compose.ui.text.intl.a? = null
    internal var dateRange: DateRange? = null

    /**
     * Get the date range.
     *
     * @return A date range.
     */
    fun getDateRange() = dateRange

    /**
     * Set intl setting.
     *
     * @param setting A new setting.
     */
    fun setIntlSetting(setting: Int) {
        // Does nothing while no locale is set, for example after clearLocale.
        locale?.y(setting)
    }

    /**
     * Load the date range from the preferences.
     */
    fun loadDateRange(albumId: String?): DateRange? {
        val startKey = startKeyFor(albumId)
        val endKey = endKeyFor(albumId)
        // Unsupported album ids return null and never read the preferences.
        if (startKey.isNullOrEmpty() || endKey.isNullOrEmpty()) {
            return null
        }
        val start = preferencesEndPoint.getLong2(0, startKey)
        val end = preferencesEndPoint.getLong2(0, endKey)
        // A zero value stands for "no range", so both bounds must be positive. A stored range with
        // one non-positive bound loads as null.
        return if ((0 < start) and (0 < end)) {
            DateRange(startDate = start, endDate = end)
        } else {
            null
        }
    }

    /**
     * Clear the locale.
     */
    fun clearLocale() {
        locale = null
    }

    /**
     * Set a locale.
     */
    fun setLocale(locale: androidx.compose.ui.text.intl.a?) {
        this.locale = locale
    }

    /**
     * Clears the in-memory date range. Does not touch the preferences.
     */
    fun reset() {
        this.dateRange = null
    }

    /**
     * Set a new date range. Does not save into the preferences.
     */
    fun setDateRange(dataRange: DateRange?) {
        // Only the in-memory value changes. loadDateRange does not update it.
        this.dateRange = dataRange
    }

    /**
     * Save a new date range to preferences.
     *
     * @param dataRange A new date range. Clears the date range if null.
     */
    fun saveDateRange(dataRange: DateRange?, albumId: String?) {
        val startKey = startKeyFor(albumId)
        val endKey = endKeyFor(albumId)
        if (startKey.isNullOrEmpty() || endKey.isNullOrEmpty()) {
            return
        }
        if (dataRange != null) {
            preferencesEndPoint.putLong(dataRange.startDate, startKey)
            preferencesEndPoint.putLong(dataRange.endDate, endKey)
        } else {
            // Clearing writes zeros rather than removing the keys. loadDateRange treats zeros as
            // no range.
            preferencesEndPoint.putLong(0, startKey)
            preferencesEndPoint.putLong(0, endKey)
        }
    }
}
