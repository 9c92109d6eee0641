/*
 * Base view model for the More screen. Subclasses supply the item list, route navigation and the
 * Compose content, while this class builds item capabilities, including the content-restore entry,
 * and sends analytics. A content-restore tap first logs the click, then checks for a running
 * restore or an active download queue. If either is found, a warning activity opens instead of the
 * restore activity. Menu clicks are turned from string resource ids into fixed labels before they
 * are logged.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen

import android.app.Activity
import android.content.Intent

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.restore.activities.RestoreActivity
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.salt.util.Logger2

import java.util.ArrayList
import java.util.HashMap

abstract class MoreScreenViewModel(
    private val logger: Logger2,
    nabUtil: NabUtil,
    fontFamily: FontFamily,
    moreItemViewable: MoreScreenContent,
    apiConfigManager: AppConfig,
    configuration: FeatureConfig,
    intentFactory: IntentFactory,
    private val warningFactory: WarningDialogFactory,
    private val downloadDescriptionItemHolder: DownloadDescriptionItemHolder,
    private val downloadQueue: DownloadQueue,
    private val packageSignatureHelper: PackageSignatureProvider,
    private val analyticsService: AnalyticsService
) : ViewModel() {

    /**
     * These constructor values are exposed as public properties so that subclasses and their
     * composables can read the font, feature configuration and intent factory directly.
     */
    val fontFamily = fontFamily
    private val moreItemViewable = moreItemViewable
    val configuration = configuration
    val intentFactory = intentFactory

    abstract fun getMoreItems(): ArrayList<MoreItemViewableCapability>

    abstract fun navigateToDestination(activity: BottomBarActivity, nav: NavHostController, route: String)

    @Composable
    abstract fun Content(activity: FragmentActivity)

    /**
     * Despite the general name, this reports only the print-service flag from the feature
     * configuration.
     */
    fun isFeatureEnabled(): Boolean {
        return configuration.isPrintServiceEnabled()
    }

    /**
     * Every item built here is placed in the group returned by MoreGroupIdentifier.more and
     * shares this model's font and viewable content.
     */
    fun createItemViewableCapability(
        capabilityLayout: CapabilityLayout,
        indexModel: MoreIndexModel,
        onClickEventHandler: (Activity, Boolean) -> Unit
    ): MoreItemViewableCapability {
        return MoreItemViewableCapability(
            this,
            fontFamily,
            capabilityLayout,
            moreItemViewable,
            indexModel,
            MoreGroupIdentifier.more,
            onClickEventHandler
        )
    }

    fun getContentRestoreCapability(): MoreItemViewableCapability {
        val capabilityLayout = CapabilityLayout(
            R.drawable.asset_graphic_contentrestore,
            R.color.asset_nav_documents,
            R.string.more_content_restore
        )
        val indexModel = MoreIndexModel(
            R.bool.more_description_content_restore,
            false,
            "more_content_restore",
            R.string.more_description_content_restore,
            R.bool.group_title_required,
            0,
            R.string.content_restore_image_icon,
            R.string.content_restore_label_button
        )
        // The Boolean argument is ignored. The click is tracked before the block check, so it is
        // logged even when the restore is then refused with a warning.
        val clickHandler: (Activity, Boolean) -> Unit = { activity, _ ->
            trackMenuClick(R.string.more_content_restore)
            if (!isRestoreBlocked(activity)) {
                startRestoreActivity(activity)
            }
        }
        // The built item goes into the same more group, with the same font and viewable content,
        // as every other item made by createItemViewableCapability.
        return createItemViewableCapability(capabilityLayout, indexModel, clickHandler)
    }

    /**
     * The user segment is set to the More screen before the opened event is sent, so the event is
     * recorded under that segment.
     */
    fun trackScreenOpened() {
        val analytics = analyticsService
        analytics.setUserSegment(R.string.screen_more_screen)
        analytics.sendEventWithoutAttributes(R.string.event_more_screen_opened)
    }

    /**
     * Ids that match none of the branches give an empty label, and then no event is sent. Content
     * transfer and content restore also give an empty label when the settings_ux_refresh feature
     * is enabled, so their clicks go untracked in that case. Example: more_content_restore with
     * that flag off gives the label "Content Restore".
     */
    fun trackMenuClick(optionId: Int) {
        val itemClicked: String
        if (optionId == R.string.more_print_and_gift) {
            itemClicked = "Prints & Gifts"
        } else if (optionId == R.string.more_refer_a_friend) {
            itemClicked = "Refer a friend"
        } else if (optionId == R.string.more_cloud_for_desktop) {
            itemClicked = "Cloud for desktop"
        } else if (optionId == R.string.more_help_and_feedback) {
            itemClicked = "Help & Feedback"
        } else if (optionId == R.string.more_content_transfer) {
            val isUxRefreshEnabled = configuration.isFeatureEnabled("settings_ux_refresh")
            itemClicked = if (isUxRefreshEnabled) "" else "Content transfer"
        } else if (optionId == R.string.sign_out_button_text) {
            itemClicked = "Sign out"
        } else if (optionId == R.string.more_item_send_feedback) {
            itemClicked = "Send Feedback"
        } else if (optionId == R.string.more_item_how_to_videos) {
            itemClicked = "How-to videos"
        } else if (optionId == R.string.more_item_faqs) {
            itemClicked = "FAQs"
        } else if (optionId == R.string.more_genius) {
            itemClicked = "Genius"
        } else if (optionId == R.string.more_content_restore) {
            val isUxRefreshEnabled = configuration.isFeatureEnabled("settings_ux_refresh")
            itemClicked = if (isUxRefreshEnabled) "" else "Content Restore"
        } else if (optionId == R.string.more_content_cleanup) {
            itemClicked = "Content Cleanup"
        } else if (optionId == R.string.more_space_saver) {
            itemClicked = "Space Saver"
        } else {
            itemClicked = ""
        }
        // An empty label means the click is not logged at all.
        if (itemClicked.length > 0) {
            var eventId: Int
            val attributes = HashMap<String, String>()
            attributes.put("Item Clicked", itemClicked)
            // Only the three help labels go to the help-and-feedback event, and every other label
            // goes to the general More menu event. Example: more_item_faqs gives "FAQs", which
            // logs the help event with the attribute Item Clicked = FAQs.
            eventId = when (itemClicked) {
                "FAQs", "How-to videos", "Send Feedback" -> R.string.event_help_feedback_page_menu_option_clicked
                else -> R.string.event_more_menu_option_clicked
            }
            analyticsService.logEventWithAttributes(eventId, attributes)
        }
    }

    fun showWarning(activity: Activity, messageKey: String) {
        val intent = warningFactory.getWarningIntent(activity, messageKey)
        // The non-null assertion throws if the factory returns no intent. FLAG_ACTIVITY_NO_HISTORY
        // keeps the warning out of the back stack, and FLAG_ACTIVITY_CLEAR_TOP brings back an
        // existing instance of the target activity rather than stacking another one.
        intent!!.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    fun startRestoreActivity(activity: Activity) {
        val intent = Intent(activity, RestoreActivity::class.java)
        // The app's signature bytes are handed to the restore activity as the cert_bytes extra.
        val certBytes = packageSignatureHelper.getAppSignature()
        intent.putExtra("cert_bytes", certBytes)
        activity.startActivity(intent)
    }

    /**
     * The restore-in-progress check runs first. When a restore and a download are both active,
     * only the restore warning is shown. Returning true after either warning stops the caller from
     * starting the restore.
     */
    private fun isRestoreBlocked(activity: Activity): Boolean {
        if (downloadDescriptionItemHolder.isRestoreInProgress()) {
            showWarning(activity, "cant_restore_restore_in_progress")
            return true
        }
        if (downloadQueue.isActive()) {
            showWarning(activity, "cant_restore_download_in_progress")
            return true
        }
        return false
    }
}
