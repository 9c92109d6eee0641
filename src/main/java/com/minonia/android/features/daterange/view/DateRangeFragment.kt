/*
 * Shows the current date range and lets the user pick a new one with a MaterialDatePicker range
 * picker. onCreate reads "adapter_type" from the arguments and onCreateView passes it to the
 * presenter, so onCreate must run first. onViewCreated binds the lateinit views, and the
 * DateRangeView overrides write to them, so those overrides must not run before then. setDateRange
 * stores the range, opens the calendar at its start and arms the container click. Each click then
 * rebuilds the picker, and a confirmed selection is stored and sent to the presenter.
 */
package com.minonia.android.features.daterange.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.att.astb.lib.ui.ClickDispatcherA
import com.att.personalcloud.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.bridato.syncdrive.android.ui.customViews.FontButtonView
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.salt.util.Logger2

class DateRangeFragment : BaseInjectableFragment(), DateRangeView {

    lateinit var presenter: androidx.compose.ui.text.intl.a

    lateinit var log: Logger2

    lateinit var selectionRangeLabel: TextView
    lateinit var dateClearButton: FontButtonView
    lateinit var selectRangeContainer: RelativeLayout
    lateinit var selectedDateTextView: TextView

    /**
     * Kept for the fragment's lifetime, so the title, constraints and selection set on it carry
     * into every later build.
     */
    private var datePickerBuilder: MaterialDatePicker.Builder<androidx.core.util.Pair<Long, Long>> = MaterialDatePicker.Builder.dateRangePicker()
    /**
     * Replaced on every showDatePicker call; the first instance exists only so that isAdded can be
     * checked before any build.
     */
    private var datePicker = MaterialDatePicker<androidx.core.util.Pair<Long, Long>>()
    /**
     * Stays null until setDateRange or a confirmed pick sets it, and is then preselected in the
     * next picker.
     */
    private var selectedRange: androidx.core.util.Pair<Long, Long>? = null

    /**
     * Null when there are no arguments or the key is absent, and passed to the presenter as it is.
     */
    private var adapterType: String? = null
    /**
     * Disables the clear button, resets the label to its prompt and blanks the shown range.
     */
    override fun showProgress() {
        dateClearButton.isEnabled = false
        selectionRangeLabel.text = getString(R.string.date_select_range_label)
        selectedDateTextView.text = ""
    }

    /**
     * let returns a non-null Unit, so the log runs only when the activity is null and the method
     * is skipped.
     */
    fun runWithActivity(activity: FragmentActivity?, method: (FragmentActivity) -> Unit) {
        activity?.let(method) ?: log.logInfo(this.tag, "Activity is null.")
    }

    /**
     * Enables the container and clear button, switches the label to its change wording and shows
     * the given title.
     */
    override fun showTitle(title: String) {
        selectRangeContainer.isEnabled = true
        dateClearButton.isEnabled = true
        selectionRangeLabel.text = getString(R.string.change_range_label)
        selectedDateTextView.text = title
    }

    fun showDatePicker(fragmentManager: FragmentManager) {
        // Dismisses an open picker so that only one is on screen before a rebuilt one is shown.
        if (datePicker.isAdded) datePicker.dismiss()
        // With a stored range from S to E, the new picker opens with S to E already selected.
        selectedRange?.let { range -> datePickerBuilder.setSelection(range) }
        datePicker = datePickerBuilder.build()
        // The listener must be added to each new instance, because the previous picker and its
        // listener are dropped.
        datePicker.addOnPositiveButtonClickListener { selection: Pair<Long, Long> ->
            setSelectedRange(selection)
            // When the fragment has no context the presenter call is skipped, but the range is
            // still stored.
            context?.let { presenter.s(it, selection) }
        }
        datePicker.show(fragmentManager, "date_picker_tag")
    }

    fun setSelectedRange(selectedRange: androidx.core.util.Pair<Long, Long>) {
        this.selectedRange = selectedRange
    }

    override fun setSelectionEnabled(isEnabled: Boolean) {
        selectRangeContainer.isEnabled = isEnabled
        selectionRangeLabel.isEnabled = isEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapterType = arguments?.getString("adapter_type")
        presenter.F()
        runWithActivity(activity) { activity ->
            activity.setTheme(R.style.SearchUiMaterialTheme)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dateRange: View?
        dateRange = inflater.inflate(R.layout.date_range_view, container, /* attachToRoot= */false)
        presenter.J(adapterType)
        return dateRange
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectionRangeLabel = view.findViewById(R.id.selection_range_label)
        dateClearButton = view.findViewById(R.id.date_clear_button)
        selectRangeContainer = view.findViewById(R.id.select_range_container)
        selectedDateTextView = view.findViewById(R.id.selected_date_text_view)

        dateClearButton.setOnClickListener(ClickDispatcherA(this, 2))
        // The picker title is set only while a context exists and is shown in upper case.
        context?.let {
            presenter.I(it)
            datePickerBuilder.setTitleText(
                getString(R.string.search_ui_action_date_range).uppercase()
            )
        }
    }

    override fun setDateRange(searchDateRange: androidx.core.util.Pair<Long, Long>) {
        // This runs only for a non-null start: the calendar opens at that start and the range is
        // stored. A null start keeps the earlier constraints and selection.
        searchDateRange.first?.let {
            val constraintsBuilder = com.google.android.material.datepicker.CalendarConstraints.Builder()
            constraintsBuilder.setOpenAt(it)
            datePickerBuilder.setCalendarConstraints(constraintsBuilder.build())
            setSelectedRange(searchDateRange)
        }

        // This is the only place the click listener is set, so the container opens no picker until
        // setDateRange has been called.
        selectRangeContainer.setOnClickListener(RangeContainerClickListener(this))
    }
}
