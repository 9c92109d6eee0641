package com.bridato.syncdrive.android.ui.gui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import javax.inject.Inject

import com.minonia.android.analytics.api.UnreadCountListener as InboxCountListener
import com.minonia.android.analytics.api.InboxManager as AnalyticsInboxManager
import com.minonia.android.util.Logger
import com.minonia.mockable.android.os.BundleFactory
import com.minonia.mockable.android.content.IntentFactory

import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.analytics.NavMenuTracker
import com.bridato.syncdrive.android.model.analytics.MessageCenterCountHandler
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.ui.gui.activities.HelpActivity
import com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivity
import com.bridato.syncdrive.android.ui.gui.fragments.drawer.NavigationDrawerMenuHelper
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.service.localytics.LocalyticsInboxManager

import java.util.HashMap

/**
 * Header with settings, help and message-center links; it also listens for inbox count changes so
 * it can show the unread badge.
 */
open class AccountHeaderFragment : AnalyticsBaseFragment(), View.OnClickListener, InboxCountListener {
    private var viewCache: HashMap<Any, Any>? = null
    private var messageCount: Int = 0

    @Inject
    lateinit var activityLauncher: ActivityLauncher

    @Inject
    lateinit var analyticsInboxManager: AnalyticsInboxManager

    @Inject
    lateinit var analyticsNavigationMenu: NavMenuTracker

    @Inject
    lateinit var messageCenterCountHandler: MessageCenterCountHandler

    @Inject
    lateinit var log: Logger

    @Inject
    lateinit var intentFactory: IntentFactory

    @Inject
    lateinit var bundleFactory: BundleFactory

    @Inject
    lateinit var apiConfigManager: AppConfig

    @Inject
    lateinit var navigationDrawerMenuHelper: NavigationDrawerMenuHelper

    private lateinit var settingsImageView: ImageView
    private lateinit var helpImageView: ImageView
    protected lateinit var smartLinkLinearLayout: LinearLayout
    protected lateinit var smartLinkTextViewCount: TextView

    companion object {
        private val TAG = AccountHeaderFragment::class.java.simpleName
    }

    /**
     * The count goes to the handler before any other check, so it is recorded even when the
     * fragment is detached or the count is unchanged.
     */
    override fun unreadInboxMessageCount(count: Int) {
        messageCenterCountHandler.setCount(count)

        // When detached, the badge is hidden and messageCount is left alone, so the same count
        // arriving again after reattach is still displayed.
        val activity = activity ?: run {
            smartLinkTextViewCount.visibility = View.GONE
            return
        }

        // Repeated identical counts are skipped; messageCount starts at 0, so an initial count of
        // 0 never reaches the UI block.
        if (messageCount == count) {
            return
        }

        messageCount = count
        // The listener may be called off the main thread, so view changes are posted to the UI
        // thread.
        activity.runOnUiThread {
            if (count == 0) {
                smartLinkTextViewCount.visibility = View.GONE
            } else {
                smartLinkTextViewCount.text = getString(R.string.smart_link_count_text, messageCount)
                smartLinkTextViewCount.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = R.layout.account_header
        if (inflater == null) {
            return null
        }
        return inflater.inflate(layout, container, false)
    }

    /**
     * The views are bound before the visibility updates, because those updates touch the lateinit
     * view fields.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        onViewCreatedBase(v, savedInstanceState)
        if (v != null) {
            bindViews(v)
            updateHelpVisibility()
            updateSmartLinkVisibility()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so registerForAnalytics is called again each time the message
        // center is enabled.
        updateSmartLinkVisibility()
    }

    open fun bindViews(v : View) {
        settingsImageView = v.findViewById(R.id.settingsImageView)
        helpImageView = v.findViewById(R.id.helpImageView)
        val smartLinkTextView: TextView = v.findViewById(R.id.smartLinkTextView)
        smartLinkTextViewCount = v.findViewById(R.id.smartLinkTextViewCount)
        smartLinkLinearLayout = v.findViewById(R.id.smartLinkLinearLayout)

        // Help and smart link get their click listeners only when they are shown, in
        // updateHelpVisibility and updateSmartLinkVisibility.
        settingsImageView.setOnClickListener(this)
    }

    fun registerForAnalytics() {
        if (apiConfigManager.isMessageCenterEnabled()) {
            (analyticsInboxManager as LocalyticsInboxManager).setUnreadCountListener(this)
        }
    }

    /**
     * Disabled header links take precedence; otherwise the link is shown only when the message
     * center is enabled.
     */
    private fun updateSmartLinkVisibility() {
        if (apiConfigManager.isHeaderLinksDisabled()) {
            smartLinkLinearLayout.visibility = View.GONE
        } else if (!apiConfigManager.isMessageCenterEnabled()) {
            smartLinkLinearLayout.visibility = View.GONE
        } else {
            smartLinkLinearLayout.setOnClickListener(this)
            registerForAnalytics()
        }
    }

    fun updateHelpVisibility() {
        if (apiConfigManager.isHeaderLinksDisabled()) {
            helpImageView.visibility = View.GONE
        } else {
            helpImageView.visibility = View.VISIBLE
            helpImageView.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // The click is matched against the bound view ids, so onClick must not run before
        // bindViews.
        if (v?.id == settingsImageView.id) {
            analyticsNavigationMenu.trackMenuItemClick("Settings")
            val intent = activityLauncher.createIntentForSettings(activity)
            launchWithStandAloneFlag(intent)
            return
        }
        if (v?.id == helpImageView.id) {
            analyticsNavigationMenu.trackMenuItemClick("Help")
            val intent = intentFactory.createIntent(activity!!, HelpActivity::class.java)
            launchWithStandAloneFlag(intent)
            return
        }
        // This is compared with the resource id, not a bound field, so it works even without
        // reading smartLinkLinearLayout.
        if (v?.id == R.id.smartLinkLinearLayout) {
            onSmartLinkClick()
        }
    }

    fun onSmartLinkClick() {
        log.d(TAG, "smartLinkClick")
        analyticsNavigationMenu.trackMenuItemClick("Message Center")
        activity?.let { openMessageCenter(it) }
    }

    protected fun getSmartLinkCountView() : TextView {
        return smartLinkTextViewCount
    }

    /**
     * Each launched screen is told whether this is the stand-alone version, and then the drawer is
     * updated with false.
     */
    private fun launchWithStandAloneFlag(intent: Intent) {
        val bundle = bundleFactory.createBundle()
        bundle.putBoolean("is_stand_alone_version", navigationDrawerMenuHelper.isStandAloneVersion())
        intent.putExtras(bundle)
        startActivity(intent)
        activity?.let { navigationDrawerMenuHelper.updateDrawer(it, false) }
    }

    fun openMessageCenter(activity: Activity) {
        val intentForMsgCenterAct = intentFactory.createIntent(activity, MessageCenterActivity::class.java)
        val bundle = bundleFactory.createBundle()
        bundle.putBoolean("is_stand_alone_version", navigationDrawerMenuHelper.isStandAloneVersion())
        intentForMsgCenterAct.putExtras(bundle)
        startActivity(intentForMsgCenterAct)
        navigationDrawerMenuHelper.updateDrawer(activity, false)
    }

    /**
     * Calls BaseFragment.onViewCreated, because onViewCreated here is overridden and subclasses
     * can hook in at this point.
     */
    open fun onViewCreatedBase(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
