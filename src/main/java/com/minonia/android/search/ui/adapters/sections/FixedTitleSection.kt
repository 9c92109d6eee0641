/*
 * Section whose title and key are fixed when it is built; getTitle ignores the resources and can
 * return null, and the timestamp is always 0.
 */
package com.minonia.android.search.ui.adapters.sections

import android.content.res.Resources

public class FixedTitleSection(private val title: String?, private val value: String) : Section {

    override val key: String
        get() = value

    override val timestamp: Long
        get() = 0L

    override fun getTitle(resources: Resources): String? {
        return title
    }
}
