/*
 * Builds one of seven objects for the Dagger graph from two injected providers, picked by type.
 * get() reads firstProvider and then secondProvider, casts each value to what that branch needs
 * and passes both to a new instance. Every call therefore yields a fresh object. What each
 * provider must hold changes from branch to branch, so the wiring has to match type; any mismatch
 * throws ClassCastException at the cast.
 */
package com.minonia.android.di

import android.content.Context
import com.minonia.android.features.accessibility.AccessibilityAnnouncer
import com.minonia.android.features.appfeedback.appevent.AppEventTracker
import com.minonia.android.features.appfeedback.config.ConfigManager
import com.minonia.android.features.appfeedback.param.ParamsManager
import com.minonia.android.features.appfeedback.param.ParamsStore
import com.minonia.android.features.backup.model.BackUpViewDialogsViewCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosCapability
import com.minonia.android.search.enhanced.EnhancedSearchConfiguration
import com.minonia.android.search.enhanced.EnhancedSearchImpl
import com.minonia.android.styling.Typography
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusDescriptionView
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupViewState
import com.minonia.mobilecomponents.android.messageminder.rcs.Equivalences
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsToMmsTranslator
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsToSmsTranslator

public class ComponentProvider (
    private val firstProvider: javax.inject.Provider<Any>,
    private val secondProvider: javax.inject.Provider<Any>,
    val type: Int
) : dagger.internal.Factory<Any> {

    // module-bound variant, always provides the backup status view
    constructor(
        module: UxRefreshModule,
        firstProvider: javax.inject.Provider<Any>,
        secondProvider: javax.inject.Provider<Any>,
    ) : this(firstProvider, secondProvider, 0)

    /**
     * Types 0 through 5 map to fixed branches. Any other value, such as 6 or -1, falls to else and
     * builds Equivalences from the SMS and MMS translators.
     */
    override fun get(): Any {
        return when (type) {
            0 -> {
                val backupViewState = firstProvider.get() as BackupViewState
                val capability = secondProvider.get() as BackUpViewDialogsViewCapability
                // The title and subtitle styles are fixed Typography values, and the single
                // capability is wrapped in a one-element list. Only backupViewState and the
                // capability therefore differ between calls.
                BackUpStatusDescriptionView(
                    titleTextStyle = Typography.body,
                    subTitleTextStyle = Typography.caption,
                    statusModel = backupViewState,
                    items = listOf(capability),
                )
            }
            // Types 1 and 3 read the same pair, Context from firstProvider and Logger2 from
            // secondProvider. They differ only in building AccessibilityAnnouncer rather than
            // ParamsStore.
            1 -> {
                val context = firstProvider.get() as Context
                val logger = secondProvider.get() as Logger2
                AccessibilityAnnouncer(context, logger)
            }
            // Arguments reach AppEventTracker in the order the providers are read: ConfigManager
            // first, ParamsManager second.
            2 -> {
                val configManager = firstProvider.get() as ConfigManager
                val paramsManager = secondProvider.get() as ParamsManager
                AppEventTracker(configManager, paramsManager)
            }
            3 -> {
                val context = firstProvider.get() as Context
                val logger = secondProvider.get() as Logger2
                ParamsStore(context, logger)
            }
            // The helper comes from firstProvider and the CapabilityRegistry from secondProvider,
            // in that order, to build PhotosCapability.
            4 -> {
                val photosAndVideosCapabilityHelper = firstProvider.get() as PhotosAndVideosCapabilityHelper
                val capabilityManager = secondProvider.get() as CapabilityRegistry
                PhotosCapability(photosAndVideosCapabilityHelper, capabilityManager)
            }
            // The order flips compared with types 1 and 3: here Logger2 must come from
            // firstProvider, and the second slot holds the search configuration.
            5 -> {
                val logger = firstProvider.get() as Logger2
                val configuration = secondProvider.get() as EnhancedSearchConfiguration
                EnhancedSearchImpl(logger, configuration)
            }
            else -> {
                val rcsToSmsTranslator = firstProvider.get() as RcsToSmsTranslator
                val rcsToMmsTranslator = secondProvider.get() as RcsToMmsTranslator
                Equivalences(rcsToSmsTranslator, rcsToMmsTranslator)
            }
        }
    }
}
