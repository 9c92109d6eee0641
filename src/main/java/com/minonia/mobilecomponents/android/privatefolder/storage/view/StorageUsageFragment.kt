/*
 * Shows a storage usage breakdown as a segmented bar, up to three colored legend squares with
 * texts, the plan title and a total usage line. On creation it inflates the layout, binds the
 * views, shows a progress dialog and calls storageUsagePresentable.d(). Results come back through
 * the StorageView callbacks, and each callback posts its work to the UI thread. showUsage feeds
 * updateStorageUsage, which builds the texts and the segment list from a UsageReport and an
 * integer plan type; the other two callbacks dismiss the progress dialog.
 */
package com.minonia.mobilecomponents.android.privatefolder.storage.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.text.intl.a
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.mobilecomponents.android.common.ux.customViews.CustomSeekBar
import com.minonia.mobilecomponents.android.common.ux.customViews.Segment
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.privatefolder.storage.model.UsageReport
import javax.inject.Inject

class StorageUsageFragment: Fragment(), StorageView {

    @Inject
    lateinit var storageUsagePresentable: a

    @Inject
    lateinit var dialogFactory: DialogFactory

    /**
     * Created and shown in onCreateView, and the dismiss callbacks rely on it, so a callback
     * arriving before onCreateView throws because the lateinit is unset.
     */
    lateinit var progressDialog: Dialog
    lateinit var fragmentView: View

    /**
     * View references bound in onCreateView; every use is null-safe, so a missing view is skipped
     * instead of failing the update.
     */
    private var seekBar: CustomSeekBar? = null
    private var planTitleText: TextView? = null
    private var planUsedText: TextView? = null
    private var squareOneText: TextView? = null
    private var squareTwoText: TextView? = null
    private var squareThreeText: TextView? = null
    private var lastSquareLayout: LinearLayout? = null
    private var squareOneView: View? = null
    private var squareTwoView: View? = null
    private var squareThreeView: View? = null


    @Suppress("LongMethod")
    private fun updateStorageUsage(usageReport: UsageReport, planType: Int) {

        val segments: ArrayList<Segment> = ArrayList()
        val planSize = storageUsagePresentable.k(usageReport.planSize)
        val totalPerc = storageUsagePresentable.i(usageReport.totalUsage, usageReport.planSize, planSize)
        val privatePerc = storageUsagePresentable.i(usageReport.privateFolderUsage, usageReport.planSize, planSize)
        val planName = storageUsagePresentable.c()
        planTitleText?.text = planName

        // The total line turns red at 80 or more unless storageUsagePresentable.l returns true for
        // this plan type; e.g. totalPerc 85 with l false gives red, while 85 with l true keeps the
        // normal color.
        if (!storageUsagePresentable.l(planType) && totalPerc >= 80) {
            planUsedText?.setTextColor(resources.getColor(R.color.private_folder_storage_total_text_color_red, context?.theme))
        } else {
            planUsedText?.setTextColor(resources.getColor(R.color.private_folder_storage_total_text_color, context?.theme))
        }

        // The private share is always the first segment, and later segments are sized so that all
        // of them together come to 100; e.g. plan 1 with total 60, private 10 and others 20 gives
        // 10, 30, 20 and a background of 40.
        segments.add(Segment(R.color.private_folder_storage_progress_yellow, privatePerc))

        // Plan types 1 and 2 split the usage into private, personal and others; 3 and 4 into private and the rest
        when (planType) {
            1, 2 -> {
                val personalSize = storageUsagePresentable.k(usageReport.personalUsage)
                val personalPerc = storageUsagePresentable.i(usageReport.personalUsage, usageReport.planSize, planSize)
                // Others is what remains after private and personal usage, clamped at zero, so a
                // report whose parts exceed its total (total 5, private 3, personal 4) gives 0
                // rather than -2.
                var othersUsage = usageReport.totalUsage - (usageReport.privateFolderUsage + usageReport.personalUsage)
                if (0 > othersUsage) {
                    othersUsage = 0
                }
                val othersSize = storageUsagePresentable.k(othersUsage)
                val othersPerc = storageUsagePresentable.i(othersUsage, usageReport.planSize, planSize)

                lastSquareLayout?.visibility = View.VISIBLE

                val yourTotalUsage = if (planType == 2 || planType == 4) {
                     getString(R.string.private_folder_unlimited_plan_your_total_usage, personalSize)
                } else {
                    getString(R.string.private_folder_shareable_plan_your_total_usage, personalSize, personalPerc)
                }
                squareTwoView?.background = activity?.getDrawable(R.drawable.storage_square_green)
                squareTwoText?.text = yourTotalUsage

                val othersUsageText =  if (planType == 2) {
                    getString(R.string.private_folder_unlimited_plan_others_usage, othersSize)
                } else {
                    getString(R.string.private_folder_shareable_plan_others_usage, othersSize, othersPerc)
                }
                squareThreeView?.background = activity?.getDrawable(R.drawable.storage_square_orange)
                squareThreeText?.text = othersUsageText
                // Green is the rest of the total after private and others, so the yellow, green
                // and orange segments add up to totalPerc.
                segments.add(Segment(R.color.private_folder_storage_progress_green, totalPerc - privatePerc - othersPerc))
                segments.add(Segment(R.color.private_folder_storage_progress_orange, othersPerc))

            }
            3, 4 -> {
                val totalYouUsage = storageUsagePresentable.k(usageReport.totalUsage)
                // Plans 3 and 4 hide the third square and show one blue segment for everything
                // beyond the private share.
                lastSquareLayout?.visibility = View.GONE
                squareTwoView?.background = activity?.getDrawable(R.drawable.storage_square_blue)
                val totalUsage =  if (planType == 3) {
                    getString(R.string.private_folder_individual_plan_total_usage,totalYouUsage,totalPerc)
                } else {
                    getString(R.string.private_folder_unlimited_plan_your_total_usage, totalYouUsage)
                }
                squareTwoText?.text = totalUsage
                segments.add(Segment(R.color.private_folder_storage_progress_blue, totalPerc - privatePerc))
            }
        }

        // The background fills the bar up to 100. For a plan type outside 1 to 4 no branch above
        // matched, so only the yellow segment and this one are drawn, and squares two and three
        // keep their previous state.
        segments.add(Segment(R.color.private_folder_storage_progress_background, 100 - totalPerc))


        val totalUsage = storageUsagePresentable.k(usageReport.totalUsage)
        // Plans 2 and 4 show the total as size only; every other plan type adds the percentage.
        val totalQuotaUsage = if (planType != 2 && planType != 4) {
             getString(R.string.private_folder_total_quota_usage,totalUsage,totalPerc)
        } else {
            getString(R.string.private_folder_unlimited_total_quota_usage,totalUsage)
        }
        planUsedText?.text = totalQuotaUsage

        val privateFolderUsage =  storageUsagePresentable.k(usageReport.privateFolderUsage)
        // Plans 2 and 4 show private usage as size only; plan 3 uses the individual wording with
        // percentage and plan size, and any other type uses the shareable wording with the same
        // three values.
        val privateUsage = when (planType) {
             2 -> getString(R.string.private_folder_unlimited_plan_your_private_usage,privateFolderUsage)
            4 -> getString(R.string.private_folder_unlimited_plan_your_private_usage,privateFolderUsage)
            3 -> {
                 getString(R.string.private_folder_individual_plan_private_usage,privateFolderUsage,privatePerc,planSize)
            }
            else -> {
                 getString(R.string.private_folder_shareable_plan_your_private_usage,privateFolderUsage,privatePerc,planSize)
            }
        }
        squareOneView?.background = activity?.getDrawable(R.drawable.storage_square_yellow)
        squareOneText?.text = privateUsage

        // The segments are swapped in and invalidate is called so the bar redraws with them.
        seekBar?.segments = segments
        seekBar?.invalidate()

    }

    override fun showUsage(usageReport: UsageReport, planType: Int) {

        // Runs on the UI thread because the update touches views; without an attached activity the
        // update is dropped.
        activity?.runOnUiThread {
            updateStorageUsage(usageReport, planType)
        }
    }

    override fun showErrorDialog() {
        activity?.runOnUiThread {
            progressDialog.dismiss()
        }
    }

    override fun dismissProgressDialog() {
        activity?.runOnUiThread {
            progressDialog.dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injects at attach so both @Inject fields are set before onCreateView reads
        // storageUsagePresentable.
        DependencyInjector.inject(this, activity)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        fragmentView = inflater.inflate(R.layout.fragment_storage_usage, container, false)
        seekBar = fragmentView.findViewById(R.id.fragment_storage_usage_seekBar)
        planTitleText = fragmentView.findViewById(R.id.fragment_storage_usage_plan_title)
        planUsedText =  fragmentView.findViewById(R.id.fragment_storage_usage_plan_used)
        squareOneText = fragmentView.findViewById(R.id.fragment_storage_usage_square_text_one)
        squareTwoText = fragmentView.findViewById(R.id.fragment_storage_usage_square_text_two)
        squareThreeText = fragmentView.findViewById(R.id.fragment_storage_usage_square_text_three)
        lastSquareLayout = fragmentView.findViewById(R.id.fragment_storage_usage_square_last_layout)
        squareOneView = fragmentView.findViewById(R.id.fragment_storage_usage_square_view_one)
        squareTwoView = fragmentView.findViewById(R.id.fragment_storage_usage_square_view_two)
        squareThreeView = fragmentView.findViewById(R.id.fragment_storage_usage_square_view_three)
        // Hides the thumb so the bar displays only segments; mutate keeps the alpha change off any
        // drawable state shared with other views.
        seekBar?.thumb?.mutate()?.alpha = 0
        progressDialog = DialogFactory.createProgressDialog(activity, null).also {
            it.show()
        }
        // Called only after the progress dialog exists, so the dismiss callbacks have a dialog to
        // close.
        storageUsagePresentable.d()

        return fragmentView
    }
}
