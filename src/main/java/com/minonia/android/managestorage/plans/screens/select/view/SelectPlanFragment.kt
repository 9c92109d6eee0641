/*
 * Shows the plan-selection screen either as a tappable list of plans or as a pricing web page
 * loaded with auth headers, and is the view the presenter drives. onCreate injects dependencies,
 * attaches to the presenter, may start a plan fetch, and listens for the confirm dialog's result
 * to hand the chosen plan back. One progress dialog field is shared: presenter calls and the web
 * view client show and hide it, and message dialogs report outcomes.
 */
package com.minonia.android.managestorage.plans.screens.select.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import com.att.personalcloud.R
import com.minonia.android.authentication.atp.NwbAuthApi
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.extensions.getParcelableCompat
import com.minonia.android.managestorage.common.ui.adapters.PlanQuotaAdapter
import com.minonia.android.managestorage.common.ui.contracts.StorageQuotaActions
import com.minonia.android.managestorage.common.ui.model.DataPlan
import com.minonia.android.managestorage.plans.dialogs.ManageStorageMessageDialog
import com.minonia.android.managestorage.plans.dialogs.ManageStorageProgressDialog
import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration
import com.minonia.android.managestorage.plans.screens.select.presenter.SelectPlanPresenter
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.contracts.FontProvider
import com.minonia.mobilecomponents.android.common.ux.webview.SecureWebView
import com.minonia.mockable.java.lang.MockableString
import java.util.Locale
import javax.inject.Inject

class SelectPlanFragment : Fragment(),SelectPlanView {
    @Inject lateinit var stringBuilderFactory: MockableString
    @Inject lateinit var authenticationManager: NwbAuthApi
    @Inject lateinit var customTypefaceSpan: FontProvider
    companion object {
        const val DEFAULT_VALUE = 0
    }
    private var webView: SecureWebView? = null
    private var availablePlansText: TextView? = null
    private var plansList: ListView? = null
    /**
     * Set in onAttach only when the first fragment implements StorageQuotaActions; every use goes
     * through ?., so null just skips the notifications.
     */
    private var listener: StorageQuotaActions? = null
    /**
     * Created up front so hideProgressDialog has an instance to dismiss even before the first
     * show.
     */
    private var progressDialog: ManageStorageProgressDialog = ManageStorageProgressDialog()

    @Inject lateinit var log: Logger2
    @Inject lateinit var manageStorageConfiguration: ManageStorageConfiguration
    @Inject lateinit var presenter: SelectPlanPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The first fragment of the manager receives the quota actions when it supports them
        val fragments = fragmentManager?.fragments
        if (!fragments.isNullOrEmpty()) {
            val mgsFragment = fragments[0]
            if (mgsFragment is StorageQuotaActions) {
                listener = mgsFragment
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first because log and presenter are lateinit and are read right below.
        DependencyInjector.inject(this, activity)
        super.onCreate(savedInstanceState)
        log.d("SelectPlanFragment", "onCreate() $savedInstanceState")
        // The view is attached before refreshPlans, which shows the progress dialog through it.
        presenter.attachView(this)
        // Fetch only on a fresh, non-renewable start: renewable loads the web page in
        // onViewCreated instead, and a restored instance (non-null bundle) does not fetch again.
        if (!manageStorageConfiguration.isRenewable && savedInstanceState == null) {
            presenter.refreshPlans()
        }
        // Not gated like the fetch, so every creation, restores included, counts a screen view.
        presenter.onStart()

        // Keyed to the same string the presenter uses as the confirm dialog's tag, and bound to
        // this fragment's lifecycle.
        parentFragmentManager.setFragmentResultListener(
            "ConfirmDialog", this, FragmentResultListener { requestKey, result ->
                log.d("SelectPlanFragment", "Request code is $requestKey")
                // getInt gives 0 when resultCode is missing, which differs from RESULT_OK (-1), so
                // only an explicit OK with a DataPlan under the plan key reaches onPlanConfirmed.
                if (result.getInt("resultCode") == Activity.RESULT_OK) {
                    (result.getParcelableCompat("plan_featureCode_key", DataPlan::class.java) as? DataPlan)
                        ?.let(presenter::onPlanConfirmed)
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.manage_storage_plans_layout, container, false)
        webView = view.findViewById(R.id.manageStorageDynamicPricingView)
        availablePlansText = view.findViewById(R.id.textAvailablePlans)
        plansList = view.findViewById(R.id.availablePlans)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In the renewable case the listener gets onClose, then onUpgrade, which runs in both
        // cases.
        if (manageStorageConfiguration.isRenewable) {
            loadDynamicPricing()
            listener?.onClose()
        }
        listener?.onUpgrade()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadDynamicPricing() {
        showProgressDialog()
        val webView = webView
        if (webView != null) {
            webView.run {
                visibility = View.VISIBLE
                settings.domStorageEnabled = true
                // Every navigation the page makes now reaches presenter.handleUrl through this
                // client.
                webViewClient = PlanWebViewClient(this@SelectPlanFragment)

                // No separator is added between displayName and "lcid/"; with an en_US default
                // locale the URL ends in "lcid/<userUid>?locale=en_US".
                val url: String = StringBuilder().apply {
                    append(manageStorageConfiguration.displayName)
                    append("lcid/")
                    append(authenticationManager.userUid)
                    append("?locale=")
                    append(Locale.getDefault().toString())
                }.let {
                    log.d("SelectPlanFragment", "getUrl : $it")
                    it.toString()
                }

                // x-redirect-url carries the same prefix that presenter.listQueryParameters
                // accepts, so only navigations to it are parsed into parameters.
                val header = mutableMapOf<String, String>().apply {
                    put("Authorization", authenticationManager.buildAuthHeader(authenticationManager.shortLivedToken))
                    put("order-source", manageStorageConfiguration.description)
                    put("x-redirect-url", "http://localhost:8080/api")
                }

                // Only the header names are logged, so the token value stays out of the log.
                log.d("SelectPlanFragment", "header(), ${header.keys}")

                loadUrl(url, header)
            }
        }
    }

    fun setAvailablePlansVisible(show: Boolean) {
        availablePlansText?.run {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    fun setCurrentPlanName(currentPlanName: String) {
        // The name is not shown here but forwarded to the quota listener; nothing happens when
        // there is none.
        listener?.onMessage(currentPlanName)
    }

    fun showPlans(planList : ArrayList<DataPlan>) {
        log.d("SelectPlanFragment", "showPlans()")
        // The adapter gets its own copy, so later changes to the caller's list do not reach it;
        // tap positions index this copy.
        val adapter = PlanQuotaAdapter(context, ArrayList(planList), customTypefaceSpan)
        plansList?.also {
            it.adapter = adapter
            it.onItemClickListener = PlanItemClickListener(this@SelectPlanFragment)
        }
    }

    fun showProgressDialog(): ManageStorageProgressDialog {
        // A fresh dialog each time, so hideProgressDialog dismisses only the latest one; an
        // earlier one still showing stays up.
        progressDialog = ManageStorageProgressDialog()
        // Without a fragment manager the new dialog is kept and returned but never shown.
        fragmentManager?.let {
            progressDialog.show(it, "progressDialog")
        }
        return progressDialog
    }

    fun hideProgressDialog() {
        try {
            // Any RuntimeException from dismissing is logged, so callers such as the web view
            // client and presenter need no handling of their own.
            progressDialog.dismiss()
        } catch (re: RuntimeException) {
            log.e("SelectPlanFragment", "ERROR in hideProgressDialog()", re);
        }
    }

    fun showUpdateSucceededDialog(planName: String) {
        // Nothing is shown without a fragment manager; an IllegalStateException thrown here
        // reaches the presenter, which logs it.
        fragmentManager?.let { fm ->
            val title = getString(R.string.manage_storage_upgrade_succeded_title)
            val message = getString(R.string.manage_storage_upgrade_succeded_message, planName)
            val bundle = Bundle().apply {
                putString("dialog_title_key", title)
                putString("dialog_message_key", message)
            }
            ManageStorageMessageDialog().apply {
                arguments = bundle
            }.show(fm, "UpdateSucceededDialog")
        }
    }

    fun showUpdateFailedDialog() {
        fragmentManager?.let { fm ->
            val title = getString(R.string.manage_storage_upgrade_failed_title)
            val message = getString(R.string.manage_storage_upgrade_failed_message)
            val bundle = Bundle().apply {
                putString("dialog_title_key", title)
                putString("dialog_message_key", message)
            }
            ManageStorageMessageDialog().apply {
                arguments = bundle
            }.show(fm, "UpdateFailedDialog")
        }
    }

    fun showGenericErrorDialog() {
        fragmentManager?.let { fm ->
            val title = getString(R.string.manage_storage_error_title)
            val message = getString(R.string.manage_storage_error_message)
            val bundle = Bundle().apply {
                putString("dialog_title_key", title)
                putString("dialog_message_key", message)
            }
            ManageStorageMessageDialog().apply {
                // Each message dialog is shown under its own tag.
                arguments = bundle
            }.show(fm, "GenericErrorDialog")
        }
    }
}
