/*
 * Turns the search items into a delete bundle, runs a delete action on it and then requests a
 * repository sync instead of answering the callback directly. The shared
 * impl.downloadHelper.actionListener holds the delete action while it runs and is set back to null
 * on both success and error. On success the callback is registered on impl with code 5, impl is
 * added as a sync listener and the local database is marked dirty. Every path that does not reach
 * success answers the callback with 5.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.ui.interfaces.ResultCallback

/**
 * Deletes the given items and reports the result once the repository sync has run.
 */
internal class DeleteItemsTask(
    private val impl: SearchItemActionProviderImpl,
    private val items: List<SearchFile>,
    private val descItems: List<DescriptionItem>,
    private val activity: FragmentActivity,
    private val callback: ResultCallback<Int>
) {
    fun run() {
        val bundle = with(impl.bundleHelperProvider.get() as DescriptionBundleHelper) {
            when {
                // The branches are chosen by items, but only descItems is read, so descItems must
                // be non-empty whenever items is.
                items.size > 1 -> {
                    // With several items, the media type of the first one is used for the whole
                    // batch.
                    val mediaType = SearchItemActionProviderImpl.getMediaType(descItems.first())
                    createMyFilesBundle(descItems, mediaType, false)
                }
                // Exactly one item gets a single-item bundle with a count of 1.
                items.isNotEmpty() -> {
                    val descItem = descItems[0]
                    createItemBundle(descItem, descItem.fileType, 1, false)
                }
                else -> null
            }
        }
        if (bundle != null) {
            // The field is assigned before accept is called, because accept is invoked through
            // that same field.
            impl.downloadHelper.actionListener = impl.deleteFileActionFactory.create(activity)
            impl.downloadHelper.actionListener.accept(bundle, object : ActionListener {
                override fun actionPerformed(actionFilter: ActionFilter): Boolean {
                    impl.downloadHelper.actionListener = null
                    impl.log.d("SearchItemActionProviderImpl", "delete terminated, waiting end of reposync")
                    // The callback and sync listener are registered first, and only then is the
                    // sync requested.
                    impl.registerItemCountCallback(5, callback)
                    impl.vaultSyncManager.addSyncListenerAsync(impl)
                    impl.log.d("SearchItemActionProviderImpl", "ask for a reposync for deleted")
                    impl.vaultSyncManager.markLocalDbDirty()
                    impl.preferencesEndPoint.putLong(System.currentTimeMillis(), "data_change_type_delete_timestamp")
                    return true
                }

                override fun actionError(actionFilter: ActionFilter): Boolean {
                    // On error the listener is cleared and code 5 is reported at once.
                    impl.downloadHelper.actionListener = null
                    callback.onResponse(5)
                    return false
                }

                // Progress updates are ignored.
                override fun actionProgress(actionFilter: ActionFilter?, i: Int) {

                }
            })
        } else {
            // With an empty items list, no action is started.
            callback.onResponse(5)
        }
    }
}
