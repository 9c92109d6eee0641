/*
 * A search adapter section, with its timestamp, key and a title that may be null, read from
 * Resources.
 */
package com.minonia.android.search.ui.adapters.sections

import android.content.res.Resources

interface Section {
    val timestamp: Long

    val key: String

    fun getTitle(resources: Resources): String?
}
