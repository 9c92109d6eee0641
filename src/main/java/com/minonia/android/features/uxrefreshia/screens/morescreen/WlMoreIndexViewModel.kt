/*
 * Builds the ordered list of rows for a "more" screen from configuration flags and attaches a
 * click handler to each row. getMoreItems adds a group header row, then that group's items, for up
 * to three groups: phone (Genius), utilities (restore, cleanup, space saver) and other (desktop
 * link). A header is added only when at least one item of its group is added.
 * navigateToDestination rebuilds that list and runs the handler of the first row whose getName()
 * equals the requested destination, so a destination can only be reached when the current
 * configuration includes its row. Content draws nothing.
 */
package com.minonia.android.features.uxrefreshia.screens.morescreen

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.contentcleanup.ContentCleanUp
import com.minonia.android.features.genius.GeniusActivity
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreGroupIdentifier
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreIndexModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreItemViewableCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreScreenCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreScreenContent
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreScreenViewModel
import com.minonia.android.spacesaver.SpaceSaverLauncher
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.salt.util.Logger2
import javax.inject.Provider

/**
 * Forwards most dependencies to MoreScreenViewModel and calls get() on the FeatureConfig provider
 * once, so this instance keeps the value current at construction. The cleanup and space saver
 * launchers are kept for the click handlers built in getMoreItems.
 */
class WlMoreIndexViewModel(
    fontFamily: FontFamily
    , apiConfigManager: AppConfig
    , nabUtil: NabUtil
    , downloadDescriptionItemHolder: DownloadDescriptionItemHolder
    , packageSignatureHelper: PackageSignatureProvider
    , warningFactory: WarningDialogFactory
    , analyticsService: AnalyticsService
    , contentCleanUp: ContentCleanUp
    , moreItemViewable: MoreScreenContent
    , spaceSaverLauncher: SpaceSaverLauncher
    , downloadQueue: DownloadQueue
    , intentFactory: IntentFactory
    , log: Logger2
    , featureManageProvider: Provider<FeatureConfig>
) : MoreScreenViewModel(
    log, nabUtil, fontFamily, moreItemViewable
    , apiConfigManager, featureManageProvider.get(), intentFactory, warningFactory
    , downloadDescriptionItemHolder, downloadQueue, packageSignatureHelper, analyticsService
) {

    /**
     * Kept so the desktop row, which is built without createItemViewableCapability, can pass the
     * same content object the base class received.
     */
    private val mMoreItemViewable : MoreScreenContent = moreItemViewable

    /**
     * Public so the handler lambdas built in getMoreItems, and any caller of this instance, use
     * one launcher instance.
     */
    val spaceSaverLauncher = spaceSaverLauncher

    val contentCleanUp = contentCleanUp

    /**
     * Builds a new list on each call, and the add order is the display order. For example, with
     * geniusEnabled off, only restore on among the utilities and desktopAppLinkViewEnabled off,
     * the result is two rows: the utilities header, then the restore row.
     */
    override fun getMoreItems(): ArrayList<MoreItemViewableCapability> {
        val mList: ArrayList<MoreItemViewableCapability> = arrayListOf()
        val featureEnabled = isFeatureEnabled()
        // One flag gates both the phone header and the Genius row, read through the configuration
        // held by the base class.
        val supportGenius = configuration.isFeatureEnabled("geniusEnabled")
        // The phone header is added only when the Genius item will follow it, so the group is
        // never shown empty.
        if (supportGenius){
            // A header row has a zero layout, an empty key and zero description ids, and uses the
            // group-title bool and string slots instead; its handler does nothing.
            mList.add(createItemViewableCapability(
                CapabilityLayout(
                    0
                    , 0
                    , 0
                )
                , MoreIndexModel(
                    0
                    , false
                    , ""
                    , 0
                    , R.bool.is_group_title_enabled_for_phone
                    , R.string.group_title_phone
                    , 0
                    , 0
                )
            ){ _: Activity, _: Boolean -> })

            if (supportGenius)
                // The handler ignores the boolean argument and opens GeniusActivity through
                // intentFactory, so the intent can be replaced in tests.
                mList.add(createItemViewableCapability(
                    CapabilityLayout(
                        R.drawable.asset_graphic_genius
                        , R.color.asset_nav_documents
                        , R.string.more_genius
                    )
                    , MoreIndexModel(
                        R.bool.more_description_genius
                        , false
                        , "genius"
                        , R.string.more_description_genius
                        , R.bool.group_title_required
                        , 0
                        , R.string.genius_image_icon
                        , R.string.genius_label_button
                    )
                ){ activity: Activity, _: Boolean ->
                    activity.startActivity(intentFactory
                        .createIntent(activity, GeniusActivity::class.java))
                })
        }


        // Manages the Utility section
        val utilRestoreEnabled = configuration.isContentRestoreEnabled()
        // The three utility flags are read once here and reused below, so the header decision and
        // the item decisions see the same values.
        val utilCleanupEnabled = configuration.isContentCleanUpEnabled()
        val utilSpaceSaverEnabled = configuration.isSpaceSaverEnabled()

        // The header is added if any one flag is on. For example, with cleanup on and the other
        // two off, the rows are the utilities header, then cleanup.
        if (utilRestoreEnabled || utilCleanupEnabled || utilSpaceSaverEnabled) {
            mList.add(createItemViewableCapability(
                CapabilityLayout(
                    0
                    , 0
                    , 0
                )
                , MoreIndexModel(
                    0
                    , false
                    , ""
                    , 0
                    , R.bool.is_group_title_enabled_for_utilities
                    , R.string.group_title_utilities
                    , 0
                    , 0
                )
            ){ _: Activity, _: Boolean -> })

            //RESTORE
            if (utilRestoreEnabled)
                // The restore row comes from the base class, unlike the other utility rows built
                // inline here.
                mList.add(getContentRestoreCapability())
            // CLEANUP
            if (utilCleanupEnabled)
                mList.add(createItemViewableCapability(
                    CapabilityLayout(
                        R.drawable.asset_graphic_contentcleanup
                        , R.color.asset_nav_documents
                        , R.string.more_content_cleanup
                    )
                    , MoreIndexModel(
                        R.bool.more_description_content_cleanup
                        , false
                        , "more_content_cleanup"
                        , R.string.more_description_content_cleanup
                        , R.bool.group_title_required
                        , 0
                        , R.string.content_cleanup_image_icon
                        , R.string.content_cleanup_label_button
                    )

                ){ activity: Activity, _: Boolean -> run {
                    // DEEP Link
                    val intent = activity.intent
                    // Reads the extra from the intent that started the hosting activity. The safe
                    // call gives null when that intent is absent.
                    val deepLinkUrl : String? = intent?.getStringExtra("deepLinkUrl")
                    // A non-empty link opens cleanup through an intent tagged with the
                    // NOTIFICATION source. A null or empty value starts cleanup directly through
                    // startCleanup.
                    if (deepLinkUrl != null && deepLinkUrl.isNotEmpty()) {
                        activity.startActivity(contentCleanUp.createIntent(activity,ContentCleanUp.Source.NOTIFICATION))
                    } else {
                        contentCleanUp.startCleanup(activity)
                    }
                }})
            //SPACESAVER
            if (utilSpaceSaverEnabled)
                mList.add(createItemViewableCapability(
                    CapabilityLayout(
                        R.drawable.asset_graphic_spacesaver
                        , R.color.asset_nav_documents
                        , R.string.more_space_saver
                    )
                    , MoreIndexModel(
                        R.bool.more_description_space_saver
                        , false
                        , "more_space_saver"
                        , R.string.more_description_space_saver
                        , R.bool.group_title_required
                        , 0
                        , R.string.space_saver_image_icon
                        , R.string.space_saver_label_button
                    )
                ){ activity: Activity, _: Boolean -> run {
                    // The space saver row only delegates to the injected launcher, passing the
                    // activity as the context to launch from.
                    spaceSaverLauncher.launch(activity)
                } })
        }

        // OTHER section
        val utilDesktopEnabled = configuration.isFeatureEnabled(
            "desktopAppLinkViewEnabled")

        // The other header and the desktop row are added together under one flag. When it is off,
        // neither appears.
        if (utilDesktopEnabled) {
            mList.add(createItemViewableCapability(
                CapabilityLayout(
                    0
                    , 0
                    , 0
                )
                , MoreIndexModel(
                    0
                    , false
                    , ""
                    , 0
                    , R.bool.is_other_title_enabled_for_utilities
                    , R.string.more_group_title_other
                    , 0
                    , 0
                )
            ){ _: Activity, _: Boolean -> })

            // Built directly rather than through createItemViewableCapability so it can carry
            // MoreGroupIdentifier.desktop and the true flag in its model; the click handler
            // does nothing.
            mList.add(MoreItemViewableCapability(
                this,
                fontFamily
                , CapabilityLayout(
                    R.drawable.asset_illustration_desktop
                    , R.color.asset_nav_documents
                    , R.string.desktop_application
                )
                , mMoreItemViewable
                , MoreIndexModel(
                    R.bool.more_description_app_link
                    , true
                    , "desktop_app_link"
                    , R.string.more_description_app_link
                    , R.bool.group_title_required
                    , 0
                    , R.string.application_link_icon
                    , R.string.application_label_button
                )
                , MoreGroupIdentifier.desktop
            ){ _: Activity, _: Boolean -> })
        }

        // The caller receives a new mutable list that no field of this object holds.
        return mList
    }

    /**
     * Rebuilds the full list each time instead of caching it, so a change in the configuration
     * flags is reflected at the next navigation.
     */
    override fun navigateToDestination(
        activity: BottomBarActivity,
        navHostController: NavHostController,
        destination: String
    ) {
        val result = getMoreItems().filter { item -> (item is MoreItemViewableCapability)
                &&  (item.getName() == destination)
        }

        // If no row matches, the call returns without doing anything and raises no error.
        if(result.isNotEmpty()){
            // The first match in list order wins, so if two rows report the same name, the earlier
            // group takes precedence.
            val destCapability = result[0] as MoreItemViewableCapability
            // The handler receives false for its boolean argument. The Genius, cleanup and space
            // saver handlers ignore that argument.
            destCapability.onClickEventHandler.invoke(activity,false)
        }
    }

    @Composable
    override fun Content(activity: FragmentActivity) {
        // Renders nothing.
    }
}
