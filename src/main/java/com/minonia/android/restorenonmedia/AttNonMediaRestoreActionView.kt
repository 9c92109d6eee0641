/*
 * Builds the restore choice for messages and call logs on top of RestoreActionView: the init block
 * inflates one layout, binds the inherited view fields to its widgets and adds the inflated tree
 * as a child. The two checkboxes are the state the other methods read: restoreCheckedState copies
 * them into inherited flags, and the counters report how many are ticked or enabled. The spinner,
 * divider, select-all and selection queries all return false.
 */
package com.minonia.android.restorenonmedia

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import com.att.personalcloud.R
import com.minonia.android.features.restore.widget.RestoreActionView

/**
 * The layout is inflated with a null parent and attached afterwards by addView, which is the
 * pattern this lint check flags.
 */
@SuppressLint("InflateParams")
class AttNonMediaRestoreActionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
    ) : RestoreActionView(context, attrs) {

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflate the restore action view
        val view: View = inflater.inflate(R.layout.att_restore_action, null)
        // initialize views
        messagesDetailsView = view.findViewById<View>(R.id.messages_details) as TextView
        messagesEstimateView = view.findViewById<View>(R.id.messages_estimates_info) as TextView
        messagesCheckBox = view.findViewById<View>(R.id.messages_checkbox) as CheckBox
        callsDetailsView = view.findViewById<View>(R.id.calls_details) as TextView
        callsEstimateView = view.findViewById<View>(R.id.calls_estimates_info) as TextView
        callsCheckBox = view.findViewById<View>(R.id.calls_checkbox) as CheckBox
        totalSizeView = view.findViewById<View>(R.id.total_size_details) as TextView
        spaceRemainingView = view.findViewById<View>(R.id.estimate_space_remaining_details) as TextView
        restoreActionInfoView = view.findViewById<View>(R.id.restore_action_info) as TextView
        timeRangeSpinner = view.findViewById<View>(R.id.messages_restore_time_range_spinner) as Spinner
        // Inflating with a null root does not attach the tree, so without this call nothing is
        // shown.
        addView(view)
    }

    /**
     * Does nothing; all view setup already happens in the init block.
     */
    fun init(context: Context) {}

    fun isSpinnerVisible(): Boolean = false

    fun isDividerVisible(): Boolean = false

    fun isSelectAllVisible(): Boolean {
        return false
    }


    fun isSelectionEnabled(): Boolean = false

    /**
     * The same listener serves both boxes; it receives the clicked view to tell them apart.
     */
    fun setCheckBoxClickListener(listener: View.OnClickListener) {
        messagesCheckBox.setOnClickListener(listener)
        callsCheckBox.setOnClickListener(listener)
    }

    /**
     * Despite its name this saves rather than restores: the current checkbox states are copied
     * into the inherited fields.
     */
    fun restoreCheckedState() {
        messagesCheckedState = messagesCheckBox.isChecked
        callsLogsCheckedState = callsCheckBox.isChecked
    }

    /**
     * Result ranges from 0 to 2; messages ticked and calls unticked gives 1.
     */
    override fun countCheckedCategories(): Int {
        var count = 0
        if (messagesCheckBox.isChecked) {
            count++
        }
        if (callsCheckBox.isChecked) {
            count++
        }
        return count
    }

    /**
     * Counts enabled boxes regardless of checked state, so a box that is checked but disabled
     * counts in countCheckedCategories but not here.
     */
    override fun countEnabledCategories(): Int {
        var count = 0
        if (messagesCheckBox.isEnabled) {
            count++
        }
        if (callsCheckBox.isEnabled) {
            count++
        }
        return count
    }
}
