/*
 * Shows the account's storage use and plan inside the storage management screen and reacts to
 * quota actions. On creation it takes the presenter and its Usage from the host activity. Once the
 * view exists it binds and styles the widgets, puts the injected plan-selection fragment into its
 * container, draws the meter and registers itself as a Usage observer, which onDestroy undoes.
 * Each usage update replaces the stored Usage and redraws the meter text, bar and plan size
 * through updateUsageViews. A boolean resource decides whether the manage-storage button opens a
 * support dialog or hands off to the presenter.
 */
package com.minonia.android.features.storage.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.android.features.storage.presenter.StorageMeterPresenter
import com.minonia.android.model.observers.UsageObserver
import com.minonia.android.managestorage.common.ui.contracts.StorageQuotaActions
import com.minonia.android.model.usage.Usage
import com.minonia.android.util.ByteUnit
import com.minonia.android.util.FormattedSize
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker
import com.minonia.mobilecomponents.android.common.ux.util.WindowInsetsUtils
import com.bridato.syncdrive.android.model.util.FormatUtils
import javax.inject.Inject

class StorageInfoFragment : BaseInjectableFragment(), UsageObserver, StorageQuotaActions {
    /**
     * Current usage snapshot, set in onCreate from the presenter and replaced on every
     * onUsageUpdated before the views are redrawn.
     */
    private lateinit var usage: Usage
    private lateinit var currentUsageTextView: TextView
    private lateinit var storageProgressBar: ProgressBar
    private lateinit var titleTextView: TextView
    private lateinit var currentPlanTextView: TextView
    private lateinit var currentPlanLabelTextView: TextView
    private lateinit var manageStorageButton: Button

    /**
     * Unlike the other views this one is nullable, and onClose reaches it with a safe call, so a
     * layout without planLayout does not fail there.
     */
    private var planLayout: LinearLayout? = null

    @Inject
    lateinit var converter: FormatUtils

    /**
     * Injected plan-selection fragment that onViewCreated places into
     * selectPlanFragment_container.
     */
    @SuppressLint("FieldSiteTargetOnQualifierAnnotation")
    @Inject
    lateinit var selectPlanFragment: Fragment

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var fontUtil: TypefaceLoader

    @Inject
    lateinit var fontNames: UxMarker

    @Inject
    lateinit var dialogFactory: DialogFactory

    private lateinit var storageManagementPresentable: StorageMeterPresenter

    /**
     * Quota action: hides the manage button and plan size and shows the plan label, whose text
     * onMessage sets.
     */
    override fun onUpgrade() {
        manageStorageButton.visibility = View.GONE
        currentPlanTextView.visibility = View.GONE
        currentPlanLabelTextView.visibility = View.VISIBLE
    }

    /**
     * Redraws the meter from usage and reads the lateinit views, so it must run only after
     * onViewCreated has bound them; the observer is registered only after that binding.
     */
    fun updateUsageViews() {

        val usedSize: FormattedSize = converter.formatFileSize(Math.round(usage.used.toDouble()))
        val totalSize: FormattedSize = converter.formatFileSize(Math.round(usage.totalAllowed.toDouble()))
        // The total is always marked for gigabytes, the used size only when it is not already in
        // gigabytes, and recalculate then applies the setting to both.
        totalSize.setConvertToGigaBytes(true)
        if (ByteUnit.GIGA_BYTES != usedSize.getByteUnit()) {
            usedSize.setConvertToGigaBytes(true)
        }

        usedSize.recalculate()
        totalSize.recalculate()

        var progress = 0L

        // Percentage of the plan in use, capped at 100.
        if (0.0 < usedSize.getValue() && 0.0 < totalSize.getValue()) {
            // For example, sizes 3 and 10 give 3 * 100 / 10 = 30, while 12 and 10 give 120, which
            // is cut to 100 below; a zero on either side skips this and leaves progress at 0.
            progress = Math.round(usedSize.getSize() * 100L / totalSize.getSize())
            if (100L < progress) {
                progress = 100L
            }
        }

        val activity = activity
        // While detached from an activity the text keeps its old value, but the bar below is still
        // updated.
        if (activity != null) {
            currentUsageTextView.text = activity.resources.getString(
                R.string.quota_management_curent_usage,
                usedSize.toString(), progress.toString()
            )
        }
        storageProgressBar.max = 100
        storageProgressBar.progress = progress.toInt()
        val mainActivity = activity
        if (mainActivity != null) {
            // Only values strictly above 95 switch to the over-quota drawable: 96 turns it on, 95
            // keeps the normal bar.
            if (95 < progress.toInt()) {
                storageProgressBar.progressDrawable =
                    mainActivity.resources.getDrawable(
                        R.drawable.layerlist_storage_meter_bar_progress_over_quota,
                        mainActivity.theme
                    )
            } else {
                storageProgressBar.progressDrawable =
                    mainActivity.resources.getDrawable(
                        R.drawable.layerlist_storage_meter_bar_progress,
                        mainActivity.theme
                    )
            }
        }
        currentUsageTextView.visibility = View.VISIBLE
        storageProgressBar.visibility = View.VISIBLE
        currentPlanTextView.text = totalSize.toString()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast needs a StorageManagementActivity as host; any other activity throws
        // ClassCastException here.
        storageManagementPresentable =
            (activity as StorageManagementActivity).storageManagementPresentable
        usage = storageManagementPresentable.usage
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a container no view is made, so onViewCreated does not run and nothing is bound
        // or registered.
        if (container == null) {
            return null
        }
        return inflater.inflate(R.layout.storage_info, null)
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        log.debug("b", "unregisterUsageObserver()")
        // Removes the observer that onViewCreated added, so later usage changes no longer reach
        // this fragment.
        usage.unregister(this)
    }

    override fun onClose() {
        titleTextView.visibility = View.GONE
        planLayout?.visibility  = View.GONE
    }

    /**
     * The passed Usage replaces the stored one so updateUsageViews draws from it; lastUpdateTime
     * is not used.
     */
    override fun onUsageUpdated(usage: Usage, lastUpdateTime: Long) {
        log.debug("b", "usageUpdate with %s", usage.toString())
        this.usage = usage
        updateUsageViews()
    }

    override fun onMessage(planName: String) {
        currentPlanLabelTextView.text = planName
    }

    @SuppressLint("MissingSuperCall")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleTextView = view.findViewById(R.id.header_text)
        titleTextView.setTypeface(fontUtil.loadTypeface("RobotoBold.ttf"))
        currentUsageTextView = view.findViewById(R.id.current_usage)
        currentUsageTextView.setTypeface(fontUtil.loadTypeface("RobotoRegular.ttf"))
        currentPlanTextView = view.findViewById(R.id.current_plan)
        currentPlanTextView.setTypeface(fontUtil.loadTypeface("RobotoBold.ttf"))
        currentPlanLabelTextView = view.findViewById(R.id.currentPlanLabelTextView)
        currentPlanLabelTextView.setTypeface(fontUtil.loadTypeface("RobotoBold.ttf"))
        storageProgressBar = view.findViewById(R.id.storage_progress)
        manageStorageButton = view.findViewById(R.id.manage_storage_button)
        manageStorageButton.setTypeface(fontUtil.loadTypeface("RobotoBold.ttf"))
        manageStorageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onManageStorageClick()
            }
        })
        planLayout = view.findViewById(R.id.planLayout)
        // Each view creation replaces whatever sits in the container with the same injected
        // fragment instance.
        parentFragmentManager.beginTransaction().apply {
            replace(R.id.selectPlanFragment_container, selectPlanFragment, null)
            commit()
        }
        // The first draw comes before registration, so the meter shows the snapshot from onCreate
        // until an update arrives.
        updateUsageViews()

        log.debug("b", "registerUsageObserver()")
        usage.addObserver(this)

        // Add insets.
        (activity)?.let { WindowInsetsUtils.applyInsets(it, view) }
    }

    internal fun onManageStorageClick() {
        log.debug("b", "onManageStorageClick()")
        // True shows a single-button support dialog, but only while attached to an activity; false
        // lets the presenter handle it through onPwaInfoClicked.
        val isShowDialog: Boolean =
            resources.getBoolean(R.bool.manage_storage_support_dialog_enabled)
        if (isShowDialog) {
            log.debug("b", "Show Support Dialog !")
            val activity = activity
            if (activity != null) {
                val dialog = DialogFactory.createSingleButtonDialog(
                    activity,
                    getString(R.string.screen_title_upgrade),
                    placeholderHelper.resolveString(R.string.manage_storage_support_message), null
                )
                dialog.show()
            }
        } else {
            storageManagementPresentable.onPwaInfoClicked()
        }
    }
}
