/*
 * Section keyed by a year-month string whose title is that month written out in a localized
 * pattern taken from resources. The title is built on the first call to getTitle and cached in a
 * field; an empty string marks it as not yet built. The timestamp is always 0.
 */
package com.minonia.android.search.ui.adapters.sections

import android.content.res.Resources

import com.att.personalcloud.R
import com.minonia.mockable.android.util.ArraySetWrapper

import java.text.SimpleDateFormat
import java.util.Locale

import org.apache.commons.lang.WordUtils

public class DateTitleSection (private val simpleDateFormatFactory: ArraySetWrapper, private val value : String, private val locale : Locale) : Section {
    private var title : String = ""

    override val timestamp: Long
        get() = 0

    override val key: String
        get() = this.value

    override fun getTitle(resources: Resources): String? {
        // Example: value "2021-03" parses to 1 March 2021 in the given locale, is formatted with
        // the resource pattern, and then the first letter of each word is capitalized. A value not
        // in year-month form makes parse throw ParseException.
        if (title.isEmpty()) {
            val sdf = SimpleDateFormat("yyyy'-'MM", locale)
            val date = sdf.parse(value)
            val pattern = resources.getString(R.string.search_ui_people_date_format)
            val dataFormat = SimpleDateFormat(pattern, locale)
            val capitalized: String? = WordUtils.capitalize(dataFormat.format(date))
            // The fallback is a space rather than an empty string, so a null result still counts
            // as built on later calls.
            title = capitalized ?: " "
        }
        return title
    }

}
