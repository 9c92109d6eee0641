/*
 * Reports the configured picture and video include paths as one analytics event when a path scan
 * finishes. The listener callback returns at once. The work runs in a new coroutine on the default
 * dispatcher, where the paths are merged, turned into an attribute map by the ScanPathsMapper and
 * logged under the scan event.
 */
package com.bridato.syncdrive.android.ui.scanpaths

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.refinepaths.scanpaths.ScanPathsListener
import com.minonia.android.features.refinepaths.scanpaths.model.ScanPathsMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScanPathAnalyticsManagerImpl(private val analyticsService: AnalyticsService,
                                   private val mediaFoldersModel: ScanPathsMapper,
                                   private val apiConfigManager: SncConfigManager,
                                   private val coroutineContextProvider: DispatcherProvider) : ScanPathsListener {

    override fun onScanFinished() {
        // Reports the configured picture and video include paths in the background.
        CoroutineScope(coroutineContextProvider.defaultDispatcher).launch {
            val thirdPartyFolders = arrayListOf<String>()
            // Picture paths come first, then video paths; a path listed in both is added twice
            // before mapping.
            thirdPartyFolders.addAll(apiConfigManager.picturesIncludePaths)
            thirdPartyFolders.addAll(apiConfigManager.videosIncludePaths)
            mediaFoldersModel.buildPathMap(thirdPartyFolders).let {
                analyticsService.logEventWithAttributes(R.string.event_scan_third_party_folders_and_apps, it)
            }
        }
    }

}
