/*
 * Opens the fragment's date picker on the activity's supportFragmentManager when clicked, and does
 * nothing while no activity is attached.
 */
package com.minonia.android.features.daterange.view

import android.view.View

class RangeContainerClickListener(private val fragment: DateRangeFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.runWithActivity(fragment.activity) { activity ->
            fragment.showDatePicker(activity.supportFragmentManager)
        }
    }
}
