/*
 * Base view model for the More screen that builds its tappable entries, routes deep links and
 * reports analytics. Subclasses supply the entry list, group opening and Compose rendering.
 * createCapability wraps each entry's config and description with a click handler taking an
 * activity and a flag. runCapabilityForRoute later finds an entry by route and invokes it. The
 * restore entry first calls isRestoreBlocked, which may start a warning activity, and otherwise
 * opens the restore activity with the app signature attached.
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
import com.bridato.syncdrive.android.ui.gui.activities.RestoreActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory
import com.bridato.syncdrive.android.ui.printshop.builder.PrintShopBuilder
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.printservice.util.PrintServiceUtil
import com.minonia.composables.bottombar.navigateToTab
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityConfig
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.salt.util.Log

/**
 * Abstract, so a subclass must provide moreItems, openGroup and renderContent before any route
 * lookup or deep link can work.
 */
abstract class MoreIndexViewModel(
    private val logger: Log,
    nabUtil: NabUtil,
    private val fontFamily: FontFamily,
    private val moreItemViewable: MoreScreenContent,
    val printServiceUtil: PrintServiceUtil,
    apiConfigManager: AppConfig,
    val featureConfig: FeatureConfig,
    val intentFactory: IntentFactory,
    private val warningFactory: WarningDialogFactory,
    private val downloadDescriptionItemHolder: DownloadDescriptionItemHolder,
    private val downloadQueue: DownloadQueue,
    private val packageSignatureHelper: PackageSignatureProvider,
    private val analyticsService: AnalyticsService,
) : ViewModel() {

    companion object {
        // Shows a warning and returns true when a restore or a download is already running
        @JvmStatic
        fun isRestoreBlocked(model: MoreIndexViewModel, activity: Activity): Boolean {
            // The restore check runs before the download check, so if both are running only the
            // restore warning is shown.
            val restoreInprogress: Boolean = model.downloadDescriptionItemHolder.isRestoreInProgress()
            if (restoreInprogress) {
                model.startWarningActivity("cant_restore_restore_in_progress", activity)
                return true
            }
            if (model.downloadQueue.isActive()) {
                model.startWarningActivity("cant_restore_download_in_progress", activity)
                return true
            }
            return false
        }
    }

    /**
     * runCapabilityForRoute searches this list, and only entries that are
     * MoreItemViewableCapability can match.
     */
    abstract val moreItems: List<MoreScreenCapability>

    /**
     * May return null; launchDeepLink calls it only for its effect and ignores the result.
     */
    abstract fun openGroup(group: MoreGroup): GroupViewable?

    @Composable
    abstract fun renderContent(activity: FragmentActivity)

    /**
     * Every entry built here shares this view model, the font family and the content renderer, and
     * is put in MoreGroup.defaultGroup().
     */
    fun createCapability(
        capabilityConfig: CapabilityConfig, moreItemDescription: MoreItemDescription,
        onClickEventHandler: (Activity, Boolean) -> Unit
    ): MoreItemViewableCapability {
        return MoreItemViewableCapability(
            moreIndex = this,
            fontFamily = fontFamily,
            capabilityConfig = capabilityConfig,
            moreItemViewable = moreItemViewable,
            moreItemDescription = moreItemDescription,
            group = MoreGroup.defaultGroup(),
            onClickHandler = onClickEventHandler
        )
    }

    /**
     * Builds the Prints & Gifts entry; its handler ignores the flag.
     */
    fun getPrintsAndGiftsCapability(): MoreScreenCapability {
        val capabilityConfig = CapabilityConfig(
            icon = R.drawable.asset_graphic_printshop,
            iconBgColor = R.color.asset_nav_documents, title = R.string.more_print_and_gift
        )

        val moreItemDescription = MoreItemDescription(
            descriptionResId = R.bool.more_description_print_gifts,
            route = "home_more_prints_gift",
            description = R.string.more_description_print_gifts,
            descriptionTopPadding = R.bool.group_title_required,
            labelResId = 0,
            iconId = R.string.prints_gifts_icon,
            labelText = R.string.prints_gifts_label_button
        )
        return createCapability(capabilityConfig, moreItemDescription) { activity, flag ->
            val printShopBuilder: PrintShopBuilder
            // A missing or empty extra both become "", so the check below treats them the same
            // way.
            val deepLinkUri: String = activity.intent?.getStringExtra("deepLinkUrl")?.takeIf { it.isNotEmpty() }
                ?: ""
            val source: String = activity.intent?.getStringExtra("deepLinkConstant")?.takeIf { it.isNotEmpty() }
                ?: ""
            // A deep link from the launching intent goes straight to the print service; otherwise
            // a print shop is built with a fixed source tag and launched.
            if (deepLinkUri.isNotEmpty()) {
                printServiceUtil.openDeepLink(activity, deepLinkUri, source)
            } else {
                printShopBuilder = PrintShopBuilder()
                printShopBuilder.setActivity(activity)
                printShopBuilder.setSource("Hamburger PrintShop")
                printServiceUtil.launchPrintShop(printShopBuilder.build())
            }
        }
    }

    /**
     * Opens the home_more tab first so that the later navigate call or capability runs from that
     * tab. Any exception from these steps is logged and not rethrown.
     */
    fun launchDeepLink(activity: Activity, navHostController: NavHostController, extraRoute: String) {
        try {
            navHostController.navigateToTab("home_more")
            when {
                // Matching uses contains, so the help check is tried first. Inside that group an
                // item matches only when its route equals extraRoute exactly.
                extraRoute.contains("home_more_help_feedback") -> {
                    navHostController.navigate("home_more_help_feedback")
                    openGroup(MoreGroup.helpAndFeedback {
                        it.route() == extraRoute
                    })
                }

                extraRoute.contains("home_more_account_content_tools") -> {
                    navHostController.navigate("home_more_account_content_tools")
                    openGroup(MoreGroup.accountContentTools {
                        // Unlike the help group, an item here matches when its route appears
                        // anywhere inside extraRoute.
                        extraRoute.contains(it.route())
                    })
                }

                else -> runCapabilityForRoute(activity, extraRoute)
            }
        } catch (e: Exception) {
            logger.e("MoreIndexViewModel", "launchDeepLink", e)
        }

    }

    /**
     * A null route matches only entries whose route() is also null. When several entries match,
     * only the first runs, and when none match nothing happens.
     */
    fun runCapabilityForRoute(activity: Activity, route: String?) {
        val filterCap = moreItems.filterIsInstance<MoreItemViewableCapability>().filter {
            it.route() == route
        }
        if (filterCap.isNotEmpty())
            filterCap.first().analyticsRunnable().invoke(activity, filterCap.first().flag())
    }

    fun startWarningActivity(errorCode: String?, activity: Activity) {
        // The !! throws if the factory returns no intent, so a warning is never started without
        // one.
        val intent = warningFactory.getWarningIntent(activity, errorCode)!!
        // NO_HISTORY keeps the warning out of the back stack once the user leaves it. CLEAR_TOP
        // closes any activities above an existing instance of it.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
    }

    fun startRestoreActivity(activity: Activity) {
        val restoreIntent = intentFactory.intent(activity, RestoreActivity::class.java)
        // The restore activity receives the package signature under the "cert_bytes" extra.
        restoreIntent.putExtra("cert_bytes", packageSignatureHelper.appSignature)
        activity.startActivity(restoreIntent)
    }

    /**
     * Maps a string resource id to a fixed analytics label; unknown ids leave the label empty and
     * nothing is sent.
     */
    fun trackMenuItemClick(resourceId: Int) {
        var value = ""

        if (resourceId == R.string.more_print_and_gift) {
            value = "Prints & Gifts"
        } else if (resourceId == R.string.more_refer_a_friend) {
            value = "Refer a friend"
        } else if (resourceId == R.string.more_cloud_for_desktop) {
            value = "Cloud for desktop"
        } else if (resourceId == R.string.more_help_and_feedback) {
            value = "Help & Feedback"
        } else if (resourceId == R.string.more_content_transfer) {
            // When "settings_ux_refresh" is enabled, the label stays empty, so no event is tracked
            // for this item.
            if(!featureConfig.isFeatureEnabled("settings_ux_refresh")){value = "Content transfer"}
        } else if (resourceId == R.string.more_beta_lab) {
            value = "Beta Lab"
        } else if (resourceId == R.string.sign_out_button_text) {
            value = "Sign out"
        } else if (resourceId == R.string.more_item_send_feedback) {
            value = "Send Feedback"
        } else if (resourceId == R.string.more_item_how_to_videos) {
            value = "How-to videos"
        } else if (resourceId == R.string.more_item_faqs) {
            value = "FAQs"
        } else if (resourceId == R.string.more_genius) {
            value = "Genius"
        } else if (resourceId == R.string.more_content_restore) {
            if (!featureConfig.isFeatureEnabled("settings_ux_refresh")){value = "Content Restore"}
        } else if (resourceId == R.string.more_content_cleanup) {
                value = "Content Cleanup"
        } else if (resourceId == R.string.more_space_saver) {
            value = "Space Saver"
        }

        // Example: R.string.more_item_faqs gives "FAQs", which is sent as
        // event_help_feedback_page_menu_option_clicked with {"Item Clicked": "FAQs"}.
        // R.string.more_genius gives "Genius", which goes to event_more_menu_option_clicked
        // instead.
        if(value.isNotEmpty()) {
            val map: MutableMap<String, String> = HashMap()
            map["Item Clicked"] = value
            analyticsService.trackEvent(
                if(value == "How-to videos" || value == "FAQs" || value == "Send Feedback") R.string.event_help_feedback_page_menu_option_clicked
                else R.string.event_more_menu_option_clicked,
                map
            )
        }
    }
    /**
     * Records the screen view and then a separate screen-opened event with an empty property map.
     */
    fun trackScreenOpened() {
        analyticsService.trackScreen(R.string.screen_more_screen)
        val map: MutableMap<String, String> = HashMap()
        analyticsService.trackEvent(R.string.event_more_screen_opened, map)
    }
    /**
     * Builds the Content Restore entry, which starts restore only when no restore or download is
     * already running.
     */
    fun getContentRestoreCapability(): MoreScreenCapability {
        val capabilityConfig = CapabilityConfig(
            icon = R.drawable.asset_graphic_contentrestore,
            iconBgColor = R.color.asset_nav_documents, title = R.string.more_content_restore
        )

        val moreItemDescription = MoreItemDescription(
            descriptionResId = R.bool.more_description_content_restore,
            route = "home_more_content_restore",
            description = R.string.more_description_content_restore,
            descriptionTopPadding = R.bool.group_title_required,
            labelResId = 0,
            iconId = R.string.content_restore_image_icon,
            labelText = R.string.content_restore_label_button
        )
        // The flag is ignored; isRestoreBlocked shows its own warning, so nothing else is needed
        // when it returns true.
        return createCapability(capabilityConfig, moreItemDescription) { activity, _ ->
            if (!isRestoreBlocked(this, activity)) {
                startRestoreActivity(activity)
            }
        }
    }

    /**
     * Reports only whether the print service is enabled in featureConfig.
     */
    fun isFeatureEnabled(): Boolean = featureConfig.isPrintServiceEnabled()
}
