/*
 * Gates and starts printing from search results. The print feature flag is read fresh from the
 * provider on each check. Selected results are handed to the print selection listener together
 * with a source label read from resources.
 */
package com.minonia.android.search.glue

import android.app.Activity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.minonia.android.features.printservice.util.PrintSelectionListener
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler
import javax.inject.Provider

public class PrintSearchHelper(private var printServiceCoordinatorUtil: PrintServiceActivityHandler,
                               private val printServiceInfo: PrintSelectionListener,
                               private val featureManagerProvider: Provider<FeatureConfig>) {
  fun isPrintServiceEnabled(): Boolean {
    return featureManagerProvider.get().isPrintServiceEnabled()
  }

  /**
   * Copies items into a new ArrayList before passing it on, so the listener receives its own list
   * rather than the caller's. The label sent comes from resources, not from the source argument.
   */
  fun sharePrintItems( activity: Activity,
                       items: List<DescriptionItem>,
                       source: String?) {
    val query = CloudAppListQueryDtoImpl(source)
    val iTagOrDesc = activity.getString(R.string.search_source)
    printServiceInfo.onMediaSelected(activity, ArrayList(items), iTagOrDesc)
  }
}
