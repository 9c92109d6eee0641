/*
 * Picks the new favorite state from the current flags, runs a favorite action on the chosen items
 * with a dialog bundle and, on success, waits for a repository sync. It shares
 * impl.downloadHelper.actionListener in the same way as the delete flow. Success registers the
 * callback on impl with code 3. Errors reach the callback as an exception instead of a code.
 */
package com.minonia.android.search.glue

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper
import com.minonia.android.ui.interfaces.ResultCallback
import kotlinx.coroutines.launch

/**
 * Toggles the favorite state: when every item is already a favorite they are all unfavorited,
 * otherwise the non-favorite ones are favorited.
 */
internal class DescriptionItemsTask(
    private val descItems: List<DescriptionItem>,
    private val impl: SearchItemActionProviderImpl,
    private val activity: FragmentActivity,
    private val callback: ResultCallback<Int>
) {
    fun run() {
        // For example, with flags [true, false, false], favourited is false. The two non-favorite
        // items are then filtered and set to favorite. With [true, true], both items are passed
        // with false, which unfavorites them.
        val favourited = descItems.all { it.isFavorite }
        val filtered = if (favourited) descItems else descItems.filterNot { it.isFavorite }
        // filtered can be empty only when descItems is empty. If not every item is a favorite, at
        // least one non-favorite remains.
        if (filtered.isNotEmpty()) {
            impl.downloadHelper.actionListener = impl.favoriteFileActionFactory.create(
                activity,
                filtered,
                !favourited,
                null
            )
            val bundleHelper = impl.bundleHelperProvider.get() as DescriptionBundleHelper
            val bundle = bundleHelper.createDialogBundle(false)
            impl.downloadHelper.actionListener.accept(bundle, object : ActionListener {
                override fun actionPerformed(actionFilter: ActionFilter): Boolean {
                    impl.downloadHelper.actionListener = null
                    impl.log.d("SearchItemActionProviderImpl", "addToFavorites terminated, waiting end of reposync")
                    impl.registerItemCountCallback(3, callback)
                    impl.vaultSyncManager.addSyncListenerAsync(impl)
                    impl.log.d("SearchItemActionProviderImpl", "ask for a reposync for addToFavourite")
                    impl.vaultSyncManager.markLocalDbDirty()
                    impl.preferencesEndPoint.putLong(System.currentTimeMillis(), "data_change_type_favorite_timestamp")
                    return true
                }

                override fun actionError(actionFilter: ActionFilter): Boolean {
                    impl.log.d("SearchItemActionProviderImpl", "addToFavorites actionError: $actionFilter")
                    // The error is sent from a coroutine on impl.coroutineScope, not on the
                    // current thread.
                    impl.coroutineScope.launch {
                        callback.onError(Exception("addToFavorites actionError: $actionFilter"))
                    }
                    return false
                }

                override fun actionProgress(actionFilter: ActionFilter?, i: Int) {

                }
            })
        } else {
            // This branch runs only for an empty list. It still shows the favorited toast and
            // answers with 3.
            impl.toastFactory.makeToastFromResource(R.string.file_action_favorited, Toast.LENGTH_LONG).show()
            callback.onResponse(3)
        }
    }
}
