/*
 * Starts a family-share removal by putting the items and a caller-supplied result handler into a
 * bundle. On a worker context it hands that bundle to an action from the factory, with this
 * manager as the listener. On success or error, it reads the handler back from the ActionInfo's
 * result bundle under the same key and notifies it on the launch context.
 */
package com.minonia.android.features.familyshare

import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.familyshare.sdk.FamilyShareDeleteApi
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mockable.android.os.BundleFactory
import java.io.Serializable
import javax.inject.Provider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FamilyShareDeleteManager(
    private val removeFileContentFileActionFactory: RemoveFileContentFileActionFactory,
    val dvApiProvider: Provider<DvApi>,
    val bundleFactory: BundleFactory,
    val contextPool: CoroutineContextPool
) : FamilyShareDeleteApi, ActionListener {

    override fun removeFromFamilyShare(
        items: Serializable, resultHandler: Serializable
    ) {
        // Fire-and-forget, so the caller returns at once and hears of the outcome only through the
        // handler.
        GlobalScope.launch(contextPool.launchContext()) {
            withContext(contextPool.workerContext()) {
                val bundle = bundleFactory.createBundle()
                bundle.putSerializable("description_item", items)
                // The key must match the one read in actionPerformed and actionError, or the
                // handler is never found.
                bundle.putSerializable(FamilyShareDeleteResult.RESULT_HANDLER, resultHandler)
                removeFileContentFileActionFactory.create(dvApiProvider).accept(bundle, this@FamilyShareDeleteManager)
            }
        }
    }

    override fun actionPerformed(item: ActionFilter): Boolean {
        GlobalScope.launch(contextPool.launchContext()) {
            if (item is ActionInfo) {
                // A null bundle, missing key or handler of another type falls through the when,
                // and nobody is notified.
                when (val handler = item.getResultBundle()?.getSerializable(FamilyShareDeleteResult.RESULT_HANDLER)) {
                    is FamilyShareDeleteResult -> handler.onDeleteSuccess()
                }
            }
        }
        // Returns true before the launched notification has run.
        return true
    }

    override fun actionError(item: ActionFilter): Boolean {
        GlobalScope.launch(contextPool.launchContext()) {
            if (item is ActionInfo) {
                when (val handler = item.getResultBundle()?.getSerializable(FamilyShareDeleteResult.RESULT_HANDLER)) {
                    is FamilyShareDeleteResult -> handler.onDeleteError()
                }
            }
        }
        return true
    }

    override fun actionProgress(item: ActionFilter, progress: Int) {
        // do nothing
    }
}
