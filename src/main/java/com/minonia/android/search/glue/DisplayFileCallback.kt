/*
 * Routes a tapped search result to the file detail screen when the "newFilesUxEnabled" feature
 * flag is on, and to the file viewer otherwise.
 */
package com.minonia.android.search.glue

import android.app.Activity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

internal class DisplayFileCallback(
    private val provider: SearchUiThumbnailsProviderImpl,
    private val activity: Activity,
) : (DescriptionItem) -> Unit {

    /**
     * The flag is read again on every invocation, so a change takes effect on the next tap.
     */
    override fun invoke(descriptionItem: DescriptionItem) {
        if (provider.featureManagerProvider.get().isFeatureEnabled("newFilesUxEnabled")) {
            SearchUiThumbnailsProviderImpl.openFileDetail(provider, activity, descriptionItem)
        } else {
            SearchUiThumbnailsProviderImpl.openFileViewer(provider, activity, descriptionItem)
        }
    }
}
