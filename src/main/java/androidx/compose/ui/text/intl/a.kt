package androidx.compose.ui.text.intl

import android.content.Context
import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.features.daterange.model.DateRangeModel
import com.minonia.android.features.daterange.view.DateRangeView
import com.minonia.android.features.music.PlayNowTask
import com.minonia.android.features.music.removeandcontinue.RemoveAndGetNextAction
import com.minonia.android.managestorage.common.ui.model.DataPlan
import com.minonia.android.managestorage.plans.models.Carrier
import com.minonia.android.managestorage.plans.screens.storageselection.model.StorageSelectionModel
import com.minonia.android.managestorage.plans.screens.storageselection.view.StorageSelectionFragment
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback
import com.minonia.android.util.Converter
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.privatefolder.storage.model.StorageUsageModelImpl
import com.minonia.mobilecomponents.android.privatefolder.storage.model.UsageReport
import com.minonia.mobilecomponents.android.privatefolder.storage.view.StorageView
import kotlinx.coroutines.launch
import javax.inject.Provider

/**
 * The app's presenter code that the minifier merged under this name: the storage selection
 * presenter of the manage storage flow, the private folder storage usage presenter, the date
 * range presenter, and the factory of play now tasks. Each constructor sets up one of them.
 */
class a private constructor() {

    // Play now task factory
    private var logProvider: Provider<*>? = null
    private var serviceProvider: dagger.internal.Provider<*>? = null
    private var dispatcherProviderFactory: DispatcherProviderFactory? = null
    private var removeAndGetNextProvider: Provider<*>? = null

    // Storage selection presenter
    private var storageSelectionModel: StorageSelectionModel? = null
    private var storageSetupCallback: StorageSetupCallback? = null
    private var selectionView: StorageSelectionFragment? = null
    private var consentChecked = false

    // Storage usage presenter
    private var storageView: StorageView? = null
    private var storageUsageModel: StorageUsageModelImpl? = null
    private var converter: Converter? = null

    // Date range presenter
    private var dateRangeView: DateRangeView? = null
    private var dateRangeModel: DateRangeModel? = null
    private var albumId: String? = null
    private var sortOption = 0

    constructor(
        logProvider: Provider<*>,
        serviceProvider: dagger.internal.Provider<*>,
        dispatcherProviderFactory: DispatcherProviderFactory,
        removeAndGetNextProvider: Provider<*>,
    ) : this() {
        this.logProvider = logProvider
        this.serviceProvider = serviceProvider
        this.dispatcherProviderFactory = dispatcherProviderFactory
        this.removeAndGetNextProvider = removeAndGetNextProvider
    }

    internal constructor(model: StorageSelectionModel, storageSetupCallback: StorageSetupCallback) : this() {
        this.storageSelectionModel = model
        this.storageSetupCallback = storageSetupCallback
    }

    constructor(view: StorageView, model: StorageUsageModelImpl, converter: Converter) : this() {
        this.storageView = view
        this.storageUsageModel = model
        this.converter = converter
    }

    constructor(view: DateRangeView, model: DateRangeModel) : this() {
        this.dateRangeView = view
        this.dateRangeModel = model
    }

    /** A play now task reporting to the callback; each call builds a new one. */
    fun e(callback: androidx.compose.ui.text.android.selection.b?, requestType: Int): PlayNowTask =
        PlayNowTask(
            logProvider!!.get() as Logger2,
            serviceProvider!!,
            dispatcherProviderFactory!!.get() as DispatcherProvider,
            removeAndGetNextProvider!!.get() as RemoveAndGetNextAction,
            callback,
            requestType,
        )

    // ---- storage selection ----

    private fun selectionModel(): StorageSelectionModel = storageSelectionModel!!

    private fun flowView() = selectionView?.getParentActivity()

    /** Binds the fragment and registers for the model's results. */
    fun G(view: StorageSelectionFragment) {
        selectionView = view
        selectionModel().setPresenter(this)
        selectionModel().trackScreenOpen()
    }

    /** Loads the offer of the carrier account. */
    fun H() {
        val flowView = flowView() ?: return
        flowView.showProgressDialog()
        selectionModel().fetchCarrierAccountProfile(flowView.getMsisdn(), flowView.getToken())
    }

    /** The offered plan was found: the fragment shows it. */
    fun v(plan: DataPlan, carrier: Carrier) {
        flowView()?.hideProgressDialog()
        selectionView?.bindOfferScreen(plan, carrier)
        selectionModel().trackOfferShown()
    }

    /** The plans could not be loaded or held no offer. */
    fun w() {
        flowView()?.hideProgressDialog()
        selectionView?.showRetrievePlansFailedDialog()
    }

    /** Whether the consent checkbox is checked. */
    fun f(): Boolean = consentChecked

    fun q(checked: Boolean) {
        consentChecked = checked
    }

    fun g(stringRes: Int, key: String): String = selectionModel().getLocalizedString(stringRes, key)

    /** The consent offers its see details dialog outside the static offer flow. */
    fun j(): Boolean = flowView()?.getStaticOfferExtra() != true

    /** The pricing page of the storage selection web view has loaded. */
    fun onPlansPageLoaded() {
        selectionModel().trackOfferEvent()
    }

    /** The consent page reported that its see details link was followed. */
    fun setSeeDetailsClicked(clicked: Boolean) {
        if (clicked) {
            selectionModel().trackSeeDetailsClick()
        }
    }

    /** The terms and conditions link was opened. */
    fun onLinkOpened() {
        selectionModel().trackCompletion()
    }

    fun E(error: Boolean) {
        selectionModel().setError(error)
    }

    /** See details picked on the static offer. */
    fun A() {
        selectionModel().trackSeeDetailsOption()
    }

    /** The plan details dialog was shown. */
    fun x() {
        selectionModel().trackSeeDetailsClick()
    }

    /** The static offer was accepted or declined. */
    fun z(accepted: Boolean) {
        selectionModel().trackOfferChoice(accepted)
    }

    /** Accept with the configured storage options. */
    fun t() {
        val flowView = flowView() ?: return
        flowView.showProgressDialog()
        selectionModel().createAccountFromDcp(flowView.getToken())
    }

    /** Accept the selected plan. */
    fun r(plan: DataPlan?) {
        val flowView = flowView() ?: return
        if (plan == null) {
            return
        }
        flowView.showProgressDialog()
        selectionModel().sendPlanSelectedEvent(plan.title ?: "")
        selectionModel().createAccount(plan.id, plan.title ?: "", flowView.getToken(), flowView.getMsisdn())
    }

    /** No thanks: the flow is skipped. */
    fun u() {
        selectionModel().trackPlanConfirm()
        flowView()?.skipFlow()
    }

    /** The account was created. */
    fun n() {
        flowView()?.hideProgressDialog()
        flowView()?.confirmPurchase()
    }

    /** The account is in retry mode. */
    fun o() {
        flowView()?.hideProgressDialog()
        flowView()?.showAccountInRetryModeDialog()
    }

    /** Any other failure: the screen shows its error state. */
    fun m() {
        flowView()?.hideProgressDialog()
        selectionModel().setError(true)
    }

    /** The account update failed. */
    fun C() {
        flowView()?.hideProgressDialog()
        flowView()?.showUpdateFailedDialog()
    }

    // ---- storage usage ----

    /** Loads the usage off the main thread and hands it to the view with the plan type. */
    fun d() {
        val model = storageUsageModel!!
        model.launch {
            try {
                val usage = model.usageModel
                val report = UsageReport(usage.allSpace, model.totalUsage, usage.usedSpace, usage.personalUsage)
                // 1 shared plan, 2 unlimited shared drive, 3 individual plan, 4 unlimited plan
                val planType = when {
                    model.isVDriveUnlimited -> 2
                    model.isShareableStorage -> 1
                    model.isUnlimited -> 4
                    else -> 3
                }
                storageView?.showUsage(report, planType)
                storageView?.dismissProgressDialog()
            } catch (e: Exception) {
                storageView?.showErrorDialog()
            }
        }
    }

    /** The size as shown, e.g. "2.5 GB". */
    fun k(size: Long): String = converter!!.formatFileSize(size).toString()

    /** The share of the plan in whole percent; a plan without size gives 0. */
    fun i(usage: Long, planSize: Long, planSizeText: String): Int =
        if (planSize <= 0) 0 else (usage * 100 / planSize).toInt()

    fun c(): String = storageUsageModel!!.planName

    /** Unlimited plans (types 2 and 4) have no limit to warn about. */
    fun l(planType: Int): Boolean = planType == 2 || planType == 4

    // ---- date range ----

    private fun rangeModel(): DateRangeModel = dateRangeModel!!

    fun F() {
        rangeModel().setLocale(this)
    }

    /** The list the range applies to; its saved range is loaded and shown. */
    fun J(albumId: String?) {
        this.albumId = albumId
        val range = rangeModel().loadDateRange(albumId)
        rangeModel().setDateRange(range)
        dateRangeView?.setDateRange(androidx.core.util.Pair(range?.startDate, range?.endDate))
    }

    fun I(context: Context) {
        val range = rangeModel().getDateRange()
        if (range == null) {
            dateRangeView?.showProgress()
        } else {
            dateRangeView?.showTitle(DateRangeModel.formatDateRange(context, range.startDate, range.endDate))
        }
    }

    /** A range was picked: it is kept, saved for the list and shown. */
    fun s(context: Context, selection: androidx.core.util.Pair<Long, Long>) {
        val range = DateRange(selection.first, selection.second)
        rangeModel().setDateRange(range)
        rangeModel().saveDateRange(range, albumId)
        dateRangeView?.showTitle(DateRangeModel.formatDateRange(context, range.startDate, range.endDate))
    }

    /** The clear button: the range is removed. */
    fun onViewClicked() {
        rangeModel().setDateRange(null)
        rangeModel().saveDateRange(null, albumId)
        dateRangeView?.showProgress()
    }

    /** The sort option picked for the list. */
    fun y(sortOption: Int) {
        this.sortOption = sortOption
    }
}
